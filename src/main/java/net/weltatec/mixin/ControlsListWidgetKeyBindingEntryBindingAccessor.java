/*
 * Generates a getter for the private field_2740 of class_459.class_462 entries, exposing each
 * entry's class_304 binding.
 */
package net.weltatec.mixin;

import net.minecraft.class_304;
import net.minecraft.class_459;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_459.class_462.class)
public interface ControlsListWidgetKeyBindingEntryBindingAccessor {
    @Accessor("field_2740")
    class_304 weltaTec$getBinding();
}

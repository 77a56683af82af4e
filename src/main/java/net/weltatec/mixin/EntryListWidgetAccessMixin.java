/*
 * Lets outside code read class_350's field_22739 list and call its method_25314 with a collection,
 * through a Mixin accessor and invoker.
 */
package net.weltatec.mixin;

import java.util.Collection;
import java.util.List;

import net.minecraft.class_350;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_350.class)
public interface EntryListWidgetAccessMixin {
    @Accessor("field_22739")
    List weltaTec$getChildren();

    @Invoker("method_25314")
    void weltaTec$replaceEntries(Collection entries);
}

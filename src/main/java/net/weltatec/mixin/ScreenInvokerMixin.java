package net.weltatec.mixin;

import net.minecraft.class_327;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes members of class_437 that the keybind screen mixin needs but cannot reach directly.
 * WeltaTecScreenHelper reaches method_37063 through it too.
 */
@Mixin(class_437.class)
public interface ScreenInvokerMixin {
    @Invoker("method_25429")
    <T extends class_364 & class_6379> T weltaTec$invokeAddSelectableChild(T child);

    @Invoker("method_37063")
    <T extends class_364 & class_6379> T weltaTec$invokeAddDrawableChild(T child);

    @Invoker("method_48265")
    void weltaTec$invokeSetInitialFocus(class_364 focus);

    @Accessor("field_22789")
    int weltaTec$getWidth();

    @Accessor("field_22793")
    class_327 weltaTec$getTextRenderer();
}

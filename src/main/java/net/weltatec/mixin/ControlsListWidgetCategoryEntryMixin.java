package net.weltatec.mixin;

import net.weltatec.screen.WeltaTecSearchState;
import net.minecraft.class_332;
import net.minecraft.class_459;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_459.class_460.class)
public abstract class ControlsListWidgetCategoryEntryMixin {
    /**
     * Cancelling at HEAD skips all of method_25343 for class_459.class_460 entries while
     * WeltaTecSearchState holds a query. With an empty query they draw normally.
     */
    @Inject(method = "method_25343", at = @At("HEAD"), cancellable = true)
    private void weltaTec$hideCategoryWhenSearching(class_332 context, int y, int x, boolean hovered, float delta, CallbackInfo ci) {
        if (!WeltaTecSearchState.isEmpty()) {
            ci.cancel();
        }
    }
}

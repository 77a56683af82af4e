package net.weltatec.mixin;

import java.util.List;

import net.weltatec.screen.WeltaTecSearchState;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_459;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_459.class_462.class)
public abstract class ControlsListWidgetKeyBindingEntryMixin {
    @Shadow
    private class_304 field_2740;

    /**
     * A non-matching entry returns empty lists of children and selectable children, so it offers
     * no children and takes no click. Matching entries run the normal methods.
     */
    @Inject(method = {"method_25396", "method_37025"}, at = @At("HEAD"), cancellable = true)
    private void weltaTec$filterChildren(CallbackInfoReturnable<List<? extends class_364>> cir) {
        if (!weltaTec$matchesQuery()) {
            cir.setReturnValue(List.of());
        }
    }

    /**
     * Skips drawing a non-matching entry. Together with the empty list above, a hidden row is
     * neither drawn nor offers children.
     */
    @Inject(method = "method_25343", at = @At("HEAD"), cancellable = true)
    private void weltaTec$filterRender(class_332 context, int y, int x, boolean hovered, float tickDelta, CallbackInfo ci) {
        if (!weltaTec$matchesQuery()) {
            ci.cancel();
        }
    }

    /**
     * Passes the category name, translated name and bound key text. WeltaTecSearchState decides how
     * they are compared.
     */
    private boolean weltaTec$matchesQuery() {
        class_304 binding = field_2740;
        String categoryName = binding.method_1423().method_74697().getString();
        String translatedName = class_2561.method_43471(binding.method_1431()).getString();
        String boundKey = binding.method_16007().getString();
        return WeltaTecSearchState.matches(categoryName, translatedName, boundKey);
    }
}

package net.weltatec.mixin;

import net.minecraft.class_310;
import net.minecraft.class_458;
import net.minecraft.client.gui.screen.WeltaTecScreenHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_458.class)
public abstract class ControlsOptionsScreenMixin {
    /**
     * At TAIL, so the button joins the screen's own widgets; init clears them first, so reopening
     * the screen shows one button, not two.
     */
    @Inject(method = "method_25426", at = @At("TAIL"))
    private void weltaTec$addSearchButton(CallbackInfo ci) {
        WeltaTecScreenHelper.addWeltaTecSearchButton((class_458) (Object) this, class_310.method_1551());
    }
}

package app.module

import net.minecraft.class_310

class BottomCenterAlignment {
    /**
     * width and height are ignored: the box is centred on the window's middle, 182 wide and the
     * bottom 22 tall.
     */
    fun getBounds(width: Int, height: Int): AlignmentBounds {
        val client = class_310.method_1551()
        val window = client.method_22683()
        return AlignmentBounds(
            (window.method_4486() / 2 - 91).toFloat(),
            (window.method_4502() - 22).toFloat(),
            (window.method_4486() / 2 + 91).toFloat(),
            window.method_4502().toFloat()
        )
    }
}

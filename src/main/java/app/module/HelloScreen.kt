package app.module

import net.minecraft.class_11909
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_437

class HelloScreen : class_437(class_2561.method_43470("My First GUI")) {
    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        // The game has drawn the (blurred) background before render, so the rectangle and text
        // paint over it. super runs last, so anything it draws sits on top.
        context.method_25294(100, 100, 300, 200, 0xFFFF0000.toInt())
        context.method_25300(field_22793, "Hello Minecraft!", field_22789 / 2, field_22790 / 2, 0xFFFFFFFF.toInt())

        super.method_25394(context, mouseX, mouseY, delta)
    }

    override fun method_25402(event: class_11909, doubleClick: Boolean): Boolean {
        // Logs every click, then still passes it to the base screen.
        println("Clicked at: ${event.comp_4798()}, ${event.comp_4799()}, button: ${event.method_74245()}")
        return super.method_25402(event, doubleClick)
    }

    override fun method_25422(): Boolean = true
    override fun method_25421(): Boolean = false
}

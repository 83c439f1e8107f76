// Stand-in for Minecraft 1.21.11 EntityHitResult (intermediary class_3966): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_3966 extends class_239 {
    public class_1297 entity;

    public class_3966(class_1297 entity) {
        super(entity.method_73189());
        this.entity = entity;
    }

    @Override
    public class_240 method_17783() {
        return class_240.field_1331;
    }

    public class_1297 method_17782() {
        return entity;
    }
}

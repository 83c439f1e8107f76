// Stand-in for Minecraft 1.21.11 Vec3d (intermediary class_243): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_243 {
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public double method_1022(class_243 other) {
        return Math.sqrt(method_1025(other));
    }

    public double method_1025(class_243 other) {
        double dx = other.field_1352 - field_1352;
        double dy = other.field_1351 - field_1351;
        double dz = other.field_1350 - field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Compares with ==, so NaN never matches and 0.0 equals -0.0. The real Vec3d compares with
     * Double.compare.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof class_243)) return false;
        class_243 v = (class_243) o;
        return v.field_1352 == field_1352 && v.field_1351 == field_1351 && v.field_1350 == field_1350;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(field_1352) * 961 + Double.hashCode(field_1351) * 31 + Double.hashCode(field_1350);
    }

    @Override
    public String toString() {
        return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")";
    }
}

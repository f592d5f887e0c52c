// Stand-in for the game's Camera: update focuses an entity and puts the camera at its eyes through setPos.
package net.minecraft;

public class class_4184 {
    private class_1297 field_18711;
    double x;
    double y;
    double z;

    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        this.field_18711 = focusedEntity;
        this.method_19327(focusedEntity.method_23317(),
            focusedEntity.method_23318() + focusedEntity.method_18381(focusedEntity.method_18376()), focusedEntity.method_23321());
    }

    protected void method_19327(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}

/*
 * Reports which mod loader this build targets; getCurrentTarget always returns the fixed name for
 * Fabric.
 */
package architectury_inject_smooththirdpersoncamera_common_f9f8e3b3a07c4865b8f3a258ec9fb2d2_0486abda7481b18e43e25557d542646d71ab5ec2752146769b89712f93ceffe9smooththirdpersoncamera101devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}

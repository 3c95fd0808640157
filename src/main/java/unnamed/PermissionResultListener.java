/*
 * A callback that receives the outcome of a permission request: its request code, the permission
 * names and the result codes.
 */
package unnamed;

public interface PermissionResultListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results);
}

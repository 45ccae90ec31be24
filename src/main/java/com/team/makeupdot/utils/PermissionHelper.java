/*
 * Gates features behind Android runtime permissions using the blankj PermissionUtils library, with
 * TipDialog prompts shown on the top activity from ActivityUtils. The public checkPermission
 * overloads pass one permission group to a private checkPermissions. That method expands group
 * names through getPermissions and calls back at once when everything is granted. Otherwise it
 * shows an explanatory dialog whose confirm button starts the system request, and after a denial
 * it shows a follow-up dialog. checkPermissions(boolean, ...) first drops entries that are already
 * granted, then either requests the rest together under a comma-joined name or walks them one at a
 * time using the shared index field.
 */
package com.team.makeupdot.utils;

import android.text.TextUtils;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.team.makeupdot.ui.widget.TipDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelper {
    /**
     * Single shared instance, created on the first getInstance call; all state below, including
     * index, is shared by every caller.
     */
    private static PermissionHelper helper;

    /**
     * The first call creates the instance while holding the class lock, and the second null check
     * stops two racing threads from both creating one; later calls return the same object.
     */
    public static PermissionHelper getInstance() {
        if (helper == null) {
            synchronized (PermissionHelper.class) {
                if (helper == null) {
                    helper = new PermissionHelper();
                }
            }
        }

        return helper;
    }

    private PermissionHelper() {
    }

    /**
     * Position in the list that checkPermissionsOneByOne is working through;
     * checkPermissions(boolean, ...) sets it back to 0 before each one-by-one run.
     */
    private int index = 0;

    /**
     * Unlike CallBack, this also hears about a plain (not permanent) denial, once the user taps
     * the acknowledge button; by default onDenied does nothing.
     */
    public abstract static class SingleFullCallBack {
        protected abstract void onGranted();

        protected void onDenied() {
        }
    }

    /**
     * Pairs a display name, put into dialog text, with a permission group name that getPermissions
     * expands into concrete permissions.
     */
    public static class Permission {
        private String permissionName;
        private String permission;

        public Permission(String permissionName, String permission) {
            this.permissionName = permissionName;
            this.permission = permission;
        }

        public String getPermissionName() {
            return permissionName;
        }

        public void setPermissionName(String permissionName) {
            this.permissionName = permissionName;
        }

        public String getPermission() {
            return permission;
        }

        public void setPermission(String permission) {
            this.permission = permission;
        }
    }

    public interface CallBack {
        void onGranted();
    }

    private void checkPermissions(String functionName, String name, SingleFullCallBack callBack, String... permission) {
        // Expands the group names into concrete permission strings, so isGranted and the
        // granted-count comparison below work on the same list.
        String[] permissions = getPermissions(permission);
        if (!PermissionUtils.isGranted(permissions)) {

            TipDialog tipDialog = new TipDialog(ActivityUtils.getTopActivity());
            // A null or empty function name falls back to a fixed generic word, so the dialog text
            // still reads as a sentence.
            String mFunctionName = TextUtils.isEmpty(functionName) ? "该" : functionName;
            tipDialog.setOnDialogClickListener(() -> {
                // The request is only made inside the confirm handler of the first dialog, so
                // nothing is asked of the system until the user taps that button.
                PermissionUtils.permission(permission)
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                // The caller hears of success only when the granted count equals
                                // the expanded count; for example, with two expanded permissions
                                // and one granted, onGranted is not called here.
                                if (permissionsGranted.size() == permissions.length) {
                                    if (callBack != null) {
                                        callBack.onGranted();
                                    }
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                // A permanent denial can't be asked again, so the dialog offers to
                                // open the app's system settings page instead.
                                if (permissionsDeniedForever.size() != 0) {
                                    TipDialog tipDialog1 = new TipDialog(ActivityUtils.getTopActivity());
                                    tipDialog1.setOnDialogClickListener(new TipDialog.OnDialogClickListener() {
                                        @Override
                                        public void onSureClick() {
                                            PermissionUtils.launchAppDetailsSettings();
                                        }
                                    });
                                    tipDialog1.show("提示", "未授权无法使用" + mFunctionName + "功能\n是否跳转设置权限？", "取消", "去设置");
                                }
                                // Ordinary denial (nothing denied forever): an acknowledge dialog
                                // is shown, and its button forwards the denial to
                                // callBack.onDenied.
                                if (permissionsDenied.size() != 0 && permissionsDeniedForever.size() == 0) {
                                    TipDialog tipDialog1 = new TipDialog(ActivityUtils.getTopActivity());
                                    tipDialog1.setOnDialogClickListener(new TipDialog.OnDialogClickListener() {
                                        @Override
                                        public void onSureClick() {
                                            if (callBack != null) {
                                                callBack.onDenied();
                                            }
                                        }
                                    });
                                    tipDialog1.show("提示", "拒绝授权无法使用" + mFunctionName + "功能", null, "知道了");
                                }

                            }
                        })
                        .theme(activity -> ScreenUtils.setNonFullScreen(activity)).request();
            });
            // This explanatory dialog comes first and names both the feature and the permission it
            // needs.
            tipDialog.show("提示", mFunctionName + "功能需要开启" + name + "权限\n拒绝授权将无法使用", null, "好的");
        } else {
            // Already granted: the callback runs synchronously, with no dialog and no request.
            if (callBack != null) {
                callBack.onGranted();
            }
        }
    }

    /**
     * Same flow as the SingleFullCallBack version, but CallBack has no denial hook, so the
     * ordinary-denial dialog below only informs and triggers nothing.
     */
    private void checkPermissions(String functionName, String name, CallBack callBack, String... permission) {
        String[] permissions = getPermissions(permission);
        if (!PermissionUtils.isGranted(permissions)) {

            TipDialog tipDialog = new TipDialog(ActivityUtils.getTopActivity());
            String mFunctionName = TextUtils.isEmpty(functionName) ? "该" : functionName;
            tipDialog.setOnDialogClickListener(() -> {
                PermissionUtils.permission(permission)
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                if (permissionsGranted.size() == permissions.length) {
                                    if (callBack != null) {
                                        callBack.onGranted();
                                    }
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                if (permissionsDeniedForever.size() != 0) {
                                    TipDialog tipDialog1 = new TipDialog(ActivityUtils.getTopActivity());
                                    tipDialog1.setOnDialogClickListener(new TipDialog.OnDialogClickListener() {
                                        @Override
                                        public void onSureClick() {
                                            PermissionUtils.launchAppDetailsSettings();
                                        }
                                    });
                                    tipDialog1.show("提示", "未授权无法使用" + mFunctionName + "功能\n是否跳转设置权限？", "取消", "去设置");
                                }
                                if (permissionsDenied.size() != 0 && permissionsDeniedForever.size() == 0) {

                                    TipDialog tipDialog1 = new TipDialog(ActivityUtils.getTopActivity());
                                    tipDialog1.show("提示", "拒绝授权无法使用" + mFunctionName + "功能", null, "知道了");
                                }

                            }
                        })
                        .theme(activity -> ScreenUtils.setNonFullScreen(activity)).request();
            });
            tipDialog.show("提示", mFunctionName + "功能需要开启" + name + "权限\n拒绝授权将无法使用", null, "好的");
        } else {
            if (callBack != null) {
                callBack.onGranted();
            }
        }
    }


    /**
     * The single group name becomes the only vararg element, so getPermissions expands exactly
     * that group.
     */
    public void checkPermission(String permissionGroup, String functionName, String permissionName, CallBack callBack) {
        checkPermissions(functionName, permissionName, callBack, permissionGroup);
    }

    /**
     * Passing null as the function name makes the dialogs use the generic wording.
     */
    public void checkPermission(String permissionGroup, String permissionName, CallBack callBack) {
        checkPermission(permissionGroup, null, permissionName, callBack);
    }


    public void checkPermission(String permissionGroup, String functionName, String permissionName, SingleFullCallBack callBack) {
        checkPermissions(functionName, permissionName, callBack, permissionGroup);
    }


    /**
     * Requests list[index] and, on full grant, advances index and recurses; a denial ends the
     * chain and callBack is never called. For example, with [camera, storage]: index 0 is granted,
     * so index becomes 1; storage is granted, so index becomes 2, which equals size, and onGranted
     * runs.
     */
    private void checkPermissionsOneByOne(String functionName, CallBack callBack, List<Permission> list) {
        Permission permission = list.get(index);
        checkPermission(permission.permission, functionName, permission.permissionName, () -> {
            index = index + 1;
            if (index < list.size()) {
                checkPermissionsOneByOne(functionName, callBack, list);
            } else {
                if (callBack != null) {
                    callBack.onGranted();
                }
            }
        });
    }

    private String[] getPermissions(String... permission) {
        // A null array yields an empty permission list.
        if (permission == null) {
            return new String[0];
        }
        if (permission.length == 1 && permission[0].equals("PHONE")) {
            // the PHONE group is reduced to READ_PHONE_STATE only
            return new String[]{"android.permission.READ_PHONE_STATE"};
        }
        // Any other input expands every group, duplicates included; for example, "PHONE" passed
        // together with another group expands the whole PHONE group.
        List<String> list = new ArrayList<>();
        for (String p : permission) {
            list.addAll(Arrays.asList(PermissionConstants.getPermissions(p)));
        }

        return list.toArray(new String[0]);
    }

    private void checkPermissionsMerge(String functionName, CallBack callBack, List<Permission> list) {
        // Merges everything into one explanatory dialog and one system request, with the names
        // joined as "A,B,C".
        String[] permission = new String[list.size()];
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            Permission permissionBean = list.get(i);
            permission[i] = permissionBean.getPermission();
            name.append(permissionBean.permissionName);
            if (i != list.size() - 1) {
                name.append(",");
            }
        }
        // The expanded count is the sum over all groups, so onGranted needs every one of them
        // granted.
        checkPermissions(functionName, name.toString(), callBack, permission);
    }

    public void checkPermissions(boolean merge, String functionName, CallBack callBack, Permission... permission) {
        List<Permission> list = new ArrayList<>();
        for (Permission permissionBean : permission) {
            // Each entry is checked on its own expanded group, and only entries that are not fully
            // granted go on to be requested.
            if (!PermissionUtils.isGranted(getPermissions(permissionBean.getPermission()))) {
                list.add(permissionBean);
            }
        }
        if (list.size() == 0) {
            // Everything is already granted, so the callback runs at once without any dialog.
            callBack.onGranted();
        } else {
            if (merge) {
                checkPermissionsMerge(functionName, callBack, list);
            } else {
                // The reset is needed because index is a field of the shared singleton and still
                // holds the end position of any earlier run.
                index = 0;
                checkPermissionsOneByOne(functionName, callBack, list);
            }
        }

    }


}

/*
 * Edits a batch scene: its name, its icon and, through the parent editor, its command list. After
 * super.onCreate has looked up the scene by id, a missing scene means add mode with a new
 * BatchScene. A found one means edit mode, and editingModule points at the same object as
 * sceneItem. Two extra rows for name and icon are placed in includeContainer, and their clicks go
 * to ModuleClickListener. Bus events for this scene's control name either close the screen
 * (ProfileHolder) or swap in a fresh copy and redraw (ModeHolder).
 */
package com.telvorix.smartcontrols.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valtalin.control.core.event.ModeHolder;
import com.valtalin.control.core.event.ProfileHolder;
import com.valtalin.control.profile.BatchScene;
import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.smartcontrols.dialogs.EditTextDialog;
import com.telvorix.smartcontrols.dialogs.SingleChoiceDialog;
import com.telvorix.smartcontrols.items.SceneSettingItemView;
import com.telvorix.util.IconPathResolver;

import java.util.List;

/**
 * 新增场景界面
 */
public class ModuleActivity extends SceneModeDetailsActivity {
    SceneSettingItemView sceneNameItem;

    SceneSettingItemView iconItem;

    private View.OnClickListener itemClickListener = new ModuleClickListener(this); // 场景名／图标点击回调

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In add mode, the parent's showCommands call in onCreate returned early on the null
        // scene, so the command list starts empty.
        if (sceneItem == null) {
            getTitleBar().setTitleText("添加集控情景模式");
            sceneItem = editingModule = new BatchScene();
        } else {
            getTitleBar().setTitleText("修改集控情景模式");
            editMode = true;
            editingModule = (BatchScene)sceneItem;
            sceneItem.onFinished();
        }
        initItems();
    }

    public void onEventMainThread(ProfileHolder holder) {
        // Only an event whose profile has the same control name as the scene being edited hides
        // the progress dialog and closes the screen. Events for other scenes are ignored.
        if (editingModule.getControlName().equals(holder.getProfile().getControlName())) {
            hideProgress();
            finish();
        }
    }

    public void onEventMainThread(ModeHolder holder) {
        // The posted mode replaces editingModule only when it is a BatchScene with the same
        // control name. The name and icon rows and the command list are then redrawn from it.
        if (holder.getMode() instanceof BatchScene
                && editingModule.getControlName().equals(holder.getMode().getControlName())) {
            editingModule = (BatchScene)holder.getMode();
            refreshItems();
            showCommands(editingModule);
        }
    }

    /**
     * 添加界面上放入（场景名称／图标）
     */
    private void initItems() {
        sceneNameItem = new SceneSettingItemView(this);
        iconItem = new SceneSettingItemView(this);

        // The name row is added before the icon row, so it appears above it in includeContainer.
        includeContainer.addView(sceneNameItem);
        includeContainer.addView(iconItem);

        sceneNameItem.setOnClickListener(itemClickListener);
        iconItem.setOnClickListener(itemClickListener);

        // Runs once here to fill both rows. ModeHolder events run it again later.
        refreshItems();
    }

    protected void refreshItems() {
        sceneNameItem.setName("场景名");
        iconItem.setName("图标");

        // An empty name leaves whatever state the row already shows, so the row is only ever
        // overwritten, never cleared.
        if (!TextUtils.isEmpty(editingModule.getSubName())) {
            sceneNameItem.setState(editingModule.getSubName());
        }
        // The literal text "null", in any letter case, counts as no icon, the same as empty.
        // validateInput applies the same rule.
        if (!TextUtils.isEmpty(editingModule.getIcon()) && !"null".equalsIgnoreCase(editingModule.getIcon())) {
            // The icon value is turned into a path under the current house id before the row can
            // display it.
            String url = IconPathResolver.getIconPath(this, houseService.getCurrentHouseId(), editingModule.getIcon());

            iconItem.setIcon(url);
        }
    }

    /**
     * 输入情景名对话框
     */
    final void showNameDialog() {
        EditTextDialog dialog = new EditTextDialog(this);
        dialog.setTitleText("场景名");
        dialog.setHint("情景模式名");
        // The entered text comes back through ModuleNameDialogListener, which has access to this
        // activity.
        dialog.setButtonListener(new ModuleNameDialogListener(this));
        dialog.show();
    }

    private DialogClickListener iconSelectListener = new ModuleIconDialogListener(this);

    private SingleChoiceDialog iconPickerDialog;

    /**
     * 选择图标
     */
    final void showIconPicker() {
        List<String> names = houseService.getCurrentSession().listSceneNames();
        iconPickerDialog = new SingleChoiceDialog(this, "file://" + houseService.getCurrentHouseId(), names);
        iconPickerDialog.setTitleText("选择图标");
        iconPickerDialog.setButtonListener(iconSelectListener);
        iconPickerDialog.show();
    }

    /**
     * 更新场景名
     */
    final void updateSceneName(String name) {
        // With no scene being edited, neither the model nor the row changes.
        if (editingModule != null) {
            editingModule.setSubName(name);
            sceneNameItem.setState(name);
        }
    }

    @Override
    protected boolean validateInput() {
        // Checks run in a fixed order and stop at the first failure with its toast. For example, a
        // scene with a name and an icon but an empty or null command list fails only on the last
        // check.
        if (editingModule == null) {
            showInfoToast("保存出错");
            return false;
        } else if (TextUtils.isEmpty(editingModule.getSubName())) {
            showInfoToast("请输入情景模式名");
            return false;
        } else if (TextUtils.isEmpty(editingModule.getIcon()) || "null".equalsIgnoreCase(editingModule.getIcon())) {
            showInfoToast("请选择情景模式图标");
            return false;
        } else if (editingModule.getOperates() == null || editingModule.getOperates().size() == 0) {
            showInfoToast("请设置需要执行的命令");
            return false;
        }
        return true;
    }

    @Override
    protected void onCancelClick() {
        super.onCancelClick();
        // finish() in super does not return early, so an edited scene still gets its saved state
        // back on cancel.
        if (editMode) {
            sceneItem.onStateChanged(false);
        }
    }

    BatchScene editingModule;

}

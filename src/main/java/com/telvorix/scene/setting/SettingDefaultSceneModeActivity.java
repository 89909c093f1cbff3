/*
 * Edits an existing scene profile. onCreate takes the inherited sceneItem, switches to edit mode
 * and adds two rows, one for the name and one for the icon. Clicks on those rows go through
 * SettingSceneClickListener to a name dialog or an icon picker. updateViews fills the rows from
 * sceneMode, preferring the ICONRES extra over a BatchScene's stored icon file. A ModeHolder event
 * with the same control name replaces sceneMode and redraws, while a ProfileHolder event for it
 * closes the screen.
 */
package com.telvorix.scene.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valtalin.control.core.event.ModeHolder;
import com.valtalin.control.core.event.ProfileHolder;
import com.valtalin.control.profile.BatchScene;
import com.valtalin.control.profile.ControlProfile;
import com.telvorix.smartcontrols.activity.SceneModeDetailsActivity;
import com.telvorix.smartcontrols.dialogs.EditTextDialog;
import com.telvorix.smartcontrols.dialogs.SingleChoiceDialog;
import com.telvorix.smartcontrols.items.SceneSettingItemView;
import com.telvorix.util.IconPathResolver;

import java.util.List;

public class SettingDefaultSceneModeActivity extends SceneModeDetailsActivity {
    /**
     * Icon resource from the ICONRES extra. Zero means none was passed, so the icon comes from the
     * scene instead.
     */
    private int iconRes;
    private View.OnClickListener clickListener = new SettingSceneClickListener(this);
    SceneSettingItemView nameView;
    SceneSettingItemView iconView;


    protected ControlProfile sceneMode;

    private void addSettingRows() {
        nameView = new SceneSettingItemView(this);
        iconView = new SceneSettingItemView(this);

        includeContainer.addView(nameView);
        includeContainer.addView(iconView);
        nameView.setOnClickListener(clickListener);
        iconView.setOnClickListener(clickListener);

        updateViews();
    }

    /**
     * Runs at creation and again after each matching ModeHolder event, so it must tolerate repeat
     * calls. An empty subname leaves the name row's earlier state in place rather than clearing
     * it.
     */
    protected void updateViews() {
            nameView.setName("场景名");
            iconView.setName("图标");

        if (!TextUtils.isEmpty(sceneMode.getSubName())) {
            nameView.setState(sceneMode.getSubName());
        }

        if (iconRes != 0) {
            iconView.setIcon(iconRes);
        } else if (sceneMode instanceof BatchScene) {
            BatchScene batchScene = (BatchScene) sceneMode;
            // An icon string that is empty, or is the literal text null in any letter case, is
            // skipped, so no path is resolved for it.
            if (!TextUtils.isEmpty(batchScene.getIcon()) && !"null".equalsIgnoreCase(batchScene.getIcon())) {
                String iconPath = IconPathResolver.getIconPath(SettingDefaultSceneModeActivity.this, houseService.getCurrentHouseId(), batchScene.getIcon());
                iconView.setIcon(iconPath);
            }
        }
    }

    @Override
    protected boolean validateInput() {

            // Checks run in order and stop at the first failure: missing scene, then empty name,
            // then operates that are null or empty. Each failure shows its own toast and returns
            // false.
            if (sceneMode == null) {
                showInfoToast("保存出错");
                return false;
            } else if (TextUtils.isEmpty(sceneMode.getSubName())) {
                showInfoToast("请输入情景模式名");
                return false;
            }

        if (sceneMode.getOperates() == null || sceneMode.getOperates().size() == 0) {
            showInfoToast("请设置需要执行的命令");
            return false;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a sceneItem nothing is set up: no rows are added and sceneMode stays null.
        if (sceneItem != null) {
            getTitleBar().setTitleText("修改集控情景模式");
            editMode = true;
            sceneMode = sceneItem;
            iconRes = getIntExtra2("ICONRES");
            sceneItem.onFinished();
            addSettingRows();
        }
    }

    /**
     * 输入情景名对话框
     */
    final void showNameDialog() {
        EditTextDialog dialog = new EditTextDialog(this);
        dialog.setTitleText("场景名");
        dialog.setHint("情景模式名");
        dialog.setButtonListener(new SettingSceneNameDialogListener(this));
        dialog.show();
    }

    /**
     * 选择图标
     */
    final void showIconPicker() {
        List<String> names = houseService.getCurrentSession().listSceneNames();
        SingleChoiceDialog iconPickerDialog = new SingleChoiceDialog(this, "file://" + houseService.getCurrentHouseId(), names);
        iconPickerDialog.setTitleText("选择图标");
        iconPickerDialog.setButtonListener(new SettingSceneIconDialogListener(this));
        iconPickerDialog.show();
    }

    public void onEventMainThread(ProfileHolder message) {
        // The match is by control name, so a profile update for any other scene leaves this screen
        // open.
        if (sceneMode.getControlName().equals(message.getProfile().getControlName())) {
            hideProgress();
            finish();
        }
    }

    public void onEventMainThread(ModeHolder message) {
        if (message.getMode() instanceof BatchScene && sceneMode.getControlName().equals(message.getMode().getControlName())) {
            sceneMode = (BatchScene) message.getMode();
            updateViews();
            showCommands(sceneMode);
        }
    }

    @Override
    protected void onCancelClick() {
        super.onCancelClick();

        // In edit mode, the item's state is set back to false after the parent's cancel handling.
        if (editMode) {
            sceneItem.onStateChanged(false);
        }
    }
}

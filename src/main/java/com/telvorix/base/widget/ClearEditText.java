/*
 * An EditText that shows a clear icon at its right edge while it holds text and empties the field
 * when the icon is tapped. Acting as its own TextWatcher, it sets the right compound drawable to
 * the clear icon or to none as the text becomes non-empty or empty, and tells a PressListener of
 * each change. onTouchEvent tracks a press on the icon area, widened by touchSlop on every side,
 * and shows the pressed icon while the finger stays inside. On release it clears the text.
 */
package com.telvorix.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import app.resources.Styleables;

/**
 *最基本的操作是 系统按照EditText的背景图显示，当有文本输入时，显示编辑视图，添加清除按钮，点击清除按钮，清除文字，隐藏清除按钮
 *可选操作是：提供一个右侧清除按钮的监听器，用户回调请调用setOnClearBtnListener(PressListener listener)方法
 *请了解布局属性：setIcons(int originalImgId, int pressImgId),注意：不是在布局文件中使用的属性
 */
public class ClearEditText extends EditText implements TextWatcher {

    private Drawable clearIcon;
    private Drawable clearIconPressed;
    /**
     * Hit area for the icon, built on first use from the width and padding at that moment and
     * reused afterwards.
     */
    private RectF rightRect;
    /**
     * Extra pixels accepted around the icon on each side, so a 40-pixel icon accepts an 80-pixel
     * span.
     */
    private float touchSlop = 20;
    private boolean clearPressed = false;
    private PressListener clearListener;
    /**
     * Tracks empty versus non-empty text so the listener fires only on a change between them, not
     * on every keystroke.
     */
    private boolean hasText = false;

    public ClearEditText(Context context) {
        super(context);
        addTextChangedListener(this);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the attribute constructors read the icons from attributes. The one-argument
        // constructor only installs the text watcher.
        initAttrs(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    private BitmapDrawable loadDrawable(int resId) {
        return new BitmapDrawable(getContext().getResources(), BitmapFactory.decodeResource(
                getContext().getResources(), resId));
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray attr = context.obtainStyledAttributes(attrs, Styleables.ClearEditText);
        // Index 0 of the attribute array is read as the pressed icon and index 1 as the normal
        // icon.
        int clearPressedImgId = attr.getResourceId(0, 0);
        if (clearPressedImgId != 0) {
            clearIconPressed = loadDrawable(clearPressedImgId);
        }
        int clearImgId = attr.getResourceId(1, 0);
        if (clearImgId != 0) {
            clearIcon = loadDrawable(clearImgId);
        }
        attr.recycle();
        // Starts with no right drawable, keeping the left, top and bottom ones from the layout.
        setRightPress(null);
        addTextChangedListener(this);
    }

    @SuppressLint("NewApi")
    private RectF getRightRect() {
        if (rightRect == null && clearIcon != null) {
            rightRect = new RectF();
            int iconWidth = clearIcon.getIntrinsicWidth();
            int iconHeight = clearIcon.getIntrinsicHeight();
            // The area is measured from the top padding, not centred vertically; width 300, right
            // padding 10 and a 40-pixel icon give left 250 and right 290.
            rightRect.left = getWidth() - getPaddingRight() - iconWidth;
            rightRect.right = rightRect.left + iconWidth;
            rightRect.top = getPaddingTop();
            rightRect.bottom = rightRect.top + iconHeight;
        }
        return rightRect;
    }

    private void setRightPress(Drawable press) {
        Drawable cs[] = getCompoundDrawables();
        // Index 2 of getCompoundDrawables is the right side; the other three are passed back
        // unchanged.
        setCompoundDrawablesWithIntrinsicBounds(cs[0], cs[1], press, cs[3]);
    }

    /**
     *@param originalImgId  普通状态下右侧按钮图标
     *@param pressImgId 按压状态下右侧按钮图标
     */
    public void setIcons(int originalImgId, int pressImgId) {
        // A zero id keeps the current icon, and the new icon appears only when a later text change
        // or touch sets the right drawable.
        if (originalImgId != 0) {
            clearIcon = loadDrawable(originalImgId);
        }
        if (pressImgId != 0) {
            clearIconPressed = loadDrawable(pressImgId);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            setRightPress(clearIcon);
            if(!hasText){
                hasText = true;
                // onPressed signals that the clear icon appeared, and onReleased below that it
                // disappeared.
                if(clearListener!=null){
                    clearListener.onPressed();
                }
            }
        } else {
            setRightPress(null);
            if(hasText){
                hasText = false;
                if(clearListener!=null){
                    clearListener.onReleased();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // A press counts only while there is text, because the icon is hidden otherwise.
                if (getText().length() > 0 && getRightRect() != null
                        && x >= rightRect.left - touchSlop && x <= rightRect.right + touchSlop
                        && y >= rightRect.top - touchSlop && y <= rightRect.bottom + touchSlop) {
                    setRightPress(clearIconPressed);
                    clearPressed = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like up, so a cancelled press also clears the text.
                // setText("") then triggers onTextChanged, which removes the icon and may call
                // onReleased.
                if (clearPressed) {
                    if (getText().length() > 0) {
                        setRightPress(clearIcon);
                    } else {
                        setRightPress(null);
                    }
                    setText("");
                    clearPressed = false;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (clearPressed) {
                    float eventX = event.getX();
                    float eventY = event.getY();
                    if (getRightRect() != null && eventX >= rightRect.left - touchSlop
                            && eventX <= rightRect.right + touchSlop && eventY >= rightRect.top - touchSlop
                            && eventY <= rightRect.bottom + touchSlop) {
                        setRightPress(clearIconPressed);
                        clearPressed = true;
                        return true;
                    } else {
                        setRightPress(clearIcon);
                        clearPressed = false;
                        return false;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }
    
    /**
     * @param listener 清除按钮显示和消失的监听器
     */
    public void setOnClearBtnListener(PressListener listener) {
        this.clearListener = listener;
    }

}

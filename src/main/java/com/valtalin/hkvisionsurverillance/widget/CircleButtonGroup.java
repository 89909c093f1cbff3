/*
 * Direction pad that turns a touch into one of eight 45° sectors around the centre of its content
 * layout. Each down or move event measures the touch's angle from that centre and maps it with
 * angleToSector. When the sector changes, it swaps the direction image and moves the small circle
 * radius pixels out in that direction. Lifting the finger restores the neutral image and puts the
 * circle back at the spot cached on the first touch. setTouch switches the circle icon and turns
 * touch handling on or off.
 */
package com.valtalin.hkvisionsurverillance.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratelio.vanke.sunan.mobile.R;

/**
 * 上下左右的控件
 * 
 */
public class CircleButtonGroup extends RelativeLayout {

    private ImageView directionImage;
    private ImageView circleImage;
    private RelativeLayout contentLayout;
    /**
     * 中间小圆点的原始位置
     */
    private Point circlePoint;
    /**
     * 组件中心点的位置
     */
    private Point midPoint;
    /**
     * 中间小圆点距离中心点的距离px
     */
    private float radius = 40;
    /**
     * 触摸事件的开关
     */
    private boolean touchEnabled = true;

    /**
     * Circle icons for the disabled, idle and pressed states.
     */
    private int disabledIcon = R.mipmap.hs_yuntai_circle_disable;
    private int normalIcon = R.mipmap.hs_yuntai_circle_normal;
    private int pushedIcon = R.mipmap.hs_yuntai_circle_pushed;

    // 数组的下标对应方向的扇区,从右侧开始为0
    private final int[] directionIcons = { R.mipmap.hs_yuntai3, R.mipmap.hs_yuntai2, R.mipmap.hs_yuntai1,
            R.mipmap.hs_yuntai8, R.mipmap.hs_yuntai7, R.mipmap.hs_yuntai6, R.mipmap.hs_yuntai5, R.mipmap.hs_yuntai4 };
    // 按下时选中的方向,右侧为0,逆时针增长
    private int selectedDirection = -1;

    /**
     * 将角度转换为扇区
     */
    private int angleToSector(float angle) {
        // Sector 0 spans 337.5° to 22.5°, wrapping through 0; the others are 45° wide. The cast
        // applies before the division. For example, 90° gives (int)67.5 = 67, then 67 / 45 = 1,
        // plus 1 = sector 2 (up). Likewise, 300° gives 277 / 45 = 6, plus 1 = sector 7.
        if ((angle >= 0 && angle < 22.5) || (angle >= 337.5 && angle < 360)) {
            return 0;
        } else {
            return (int) (angle - 22.5) / 45 + 1;
        }
    }

    public CircleButtonGroup(Context context) {
        super(context);
        initView(context);
    }

    public CircleButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CircleButtonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Multiplies by the display density and rounds to the nearest pixel by adding 0.5 before
     * truncating. For example, 300 dp at density 1.5 is 450.5, which gives 450 px.
     */
    private int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 移动中间小点到指定位置
     */
    private void moveCircleTo(double x, double y) {
        System.out.println(circleImage.getWidth() / 2 + "-+-" + circleImage.getHeight() / 2);
        // Centres the circle image on (x, y) by offsetting half its width and height; setX and
        // setY place it within its parent.
        circleImage.setX((float) (x - circleImage.getWidth() / 2f));
        circleImage.setY((float) (y - circleImage.getHeight() / 2f));
    }

    /**
     * 按下的事件刷新方向
     */
    private void updateDirection(int x, int y) {
        Point midPoint = getMidPoint();
        // 按下的位置离中心的距离
        float distance = (float) Math.sqrt(((y - midPoint.y) * (y - midPoint.y) + (x - midPoint.x)
                * (x - midPoint.x)));
        // 求得弧度
        float radian = (float) Math.acos((x - midPoint.x) / distance);
        // 换算为角度,此时角度的范围为0-180度
        float angle = (float) Math.toDegrees(radian);
        // 当y坐标大于当前圈的y坐标时,变换为180度-360度
        if (y > midPoint.y) {
            // Screen y grows downward, so a touch below the centre falls in the lower half. For
            // example, a touch 30 px right and 30 px below gives acos(0.707) = 45°, which becomes
            // 315°, sector 7.
            angle = 360 - angle;
        }
        int direction = angleToSector(angle);
        System.out.println("弧度: " + radian + "  " + "角度: " + angle + "  " + direction);
        // The images and circle position change only when the sector changes, so moving within one
        // sector does nothing.
        if (direction != -1 && selectedDirection != direction) {
            selectedDirection = direction;
            System.out.println("方向: " + selectedDirection);
            directionImage.setImageResource(directionIcons[selectedDirection]);
            positionCircle();
        }
    }

    private void initView(Context context) {
        // Attaches the inflated layout as children, then looks up the direction image, the circle
        // and the content layout that every other method uses.
        inflate(context, R.layout.hs_l_circle_view, this);
        // 控件大小为300dp
        int width = dpToPx(getContext(), 300);
        setLayoutParams(new LayoutParams(width, width));
        setGravity(CENTER_HORIZONTAL);
        directionImage = (ImageView) findViewById(R.id.imageview);
        circleImage = (ImageView) findViewById(R.id.circle_iv);
        contentLayout = (RelativeLayout) findViewById(R.id.content);
    }

    /**
     * 将中间的小点移动到相应的位置
     */
    private void positionCircle() {
        // Sets the pressed icon first; only the -1 branch switches it back to the idle icon.
        circleImage.setImageResource(pushedIcon);
        Point midpoint = getMidPoint();
        // 上下左右时,使用精确的坐标定位,其余使用投射的坐标定位
        if (selectedDirection == 0) {
            moveCircleTo(midpoint.x + radius, midpoint.y);
        } else if (selectedDirection == 1) {
            // 0.707 approximates cos 45°, so with radius 40 the circle moves about 28.3 px on each
            // axis and stays 40 px from the centre.
            moveCircleTo(midpoint.x + radius * 0.707, midpoint.y - radius * 0.707);
        } else if (selectedDirection == 2) {
            moveCircleTo(midpoint.x, midpoint.y - radius);
        } else if (selectedDirection == 3) {
            moveCircleTo(midpoint.x - radius * 0.707, midpoint.y - radius * 0.707);
        } else if (selectedDirection == 4) {
            moveCircleTo(midpoint.x - radius, midpoint.y);
        } else if (selectedDirection == 5) {
            moveCircleTo(midpoint.x - radius * 0.707, midpoint.y + radius * 0.707);
        } else if (selectedDirection == 6) {
            moveCircleTo(midpoint.x, midpoint.y + radius);
        } else if (selectedDirection == 7) {
            moveCircleTo(midpoint.x + radius * 0.707, midpoint.y + radius * 0.707);
        } else if (selectedDirection == -1) {
            // 移回小圆点的原始位置,并不是圆环的中心点
            circleImage.setImageResource(normalIcon);
            circleImage.setX(getCirPoint().x);
            circleImage.setY(getCirPoint().y);
        }
    }

    /**
     * 获取到中间小圆点相对于方向的起始位置
     */
    private Point getCirPoint() {
        // Cached on the first call. onTouchEvent calls this on ACTION_DOWN before anything moves
        // the circle, so the cached spot is the circle's laid-out position.
        if (circlePoint == null) {
            // 记录小圆点的原始位置,并不是圆环的中心点
            circlePoint = new Point((int) circleImage.getX(), (int) circleImage.getY());
        }
        return circlePoint;
    }

    /**
     * 获取到方向图的中心点
     */
    private Point getMidPoint() {
        // Cached on first use, so the centre reflects the content layout's size at the first
        // touch; later size changes are not picked up.
        if (midPoint == null) {
            System.out.println(contentLayout.getWidth() / 2 + "---" + contentLayout.getHeight() / 2);
            midPoint = new Point(contentLayout.getWidth() / 2, contentLayout.getHeight() / 2);
        }
        return midPoint;
    }

    /**
     * 获取到触摸是否开启
     */
    public boolean isTouchEnabled() {
        return touchEnabled;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            switch (event.getAction()) {
            // 手指按下事件
            case MotionEvent.ACTION_DOWN:
                getCirPoint();
                updateDirection((int) event.getX(),(int) event.getY());
                break;
            // 手指移动事件
            case MotionEvent.ACTION_MOVE:
                updateDirection((int) event.getX(),(int) event.getY());
                break;
            // 手指抬起事件
            case MotionEvent.ACTION_UP:
                // On lift, this resets the neutral direction image, returns the idle circle to its
                // cached spot and clears the selection, so the next touch counts as a new sector.
                directionImage.setImageResource(R.mipmap.hs_yuntai0);
                circleImage.setImageResource(normalIcon);
                circleImage.setX(getCirPoint().x);
                circleImage.setY(getCirPoint().y);
                selectedDirection = -1;
                break;
            }
            // Returning true consumes the gesture, so the view keeps receiving the move and up
            // events.
            return true;
        } else {
            // When touch is disabled, events fall through to RelativeLayout's default handling.
            return super.onTouchEvent(event);
        }
    }

    /**
     * 设置是否触摸可用
     */
    public void setTouch(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
        // Changes only the flag and the circle icon; the direction image and the circle position
        // are left as they are.
        if (touchEnabled) {
            circleImage.setImageResource(normalIcon);
        } else {
            circleImage.setImageResource(disabledIcon);
        }
    }
}

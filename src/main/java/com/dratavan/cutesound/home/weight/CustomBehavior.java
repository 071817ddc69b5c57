/*
 * Coordinator layout behavior that slides a TextView child from a fixed left offset toward the
 * horizontal screen centre, and upward, as a NestedScrollView sibling moves. layoutDependsOn both
 * picks the scroll view as the dependency and stores the end x position, which
 * onDependentViewChanged then reads on every move; the child must be a TextView or the casts fail.
 */
package com.dratavan.cutesound.home.weight;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.utils.DisplayUtils;

public class CustomBehavior extends CoordinatorLayout.Behavior {
    private Context context;
    /**
     * startX is 100dp in pixels; endX is the x at which the child is horizontally centred on the
     * screen.
     */
    private int startX, endX;

    //重写构造函数 好处是可以在布局文件中使用
    public CustomBehavior(Context context, AttributeSet attrs) {
        this.context = context;
        startX = ScreenUtil.dip2px(100);
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return shouldDependOn(parent, (TextView) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return updatePosition(parent, (TextView) child, dependency);
    }

    /**
     * 依赖的类型判断
     *
     * @param parent
     * @param child
     * @param dependency
     * @return
     */
    public boolean shouldDependOn(CoordinatorLayout parent, TextView child, View dependency) {
        //计算出结束点的x坐标
        endX = DisplayUtils.getScreenWidth(context) / 2 - child.getWidth() / 2;
        //当依赖的是NestedScrollView时候，才去监听位置的变化
        return dependency instanceof NestedScrollView;
    }

    /**
     * 当我们的滑动改变时,才需要做出改变的处理
     *
     * @param parent
     * @param child
     * @param dependency
     * @return
     */
    public boolean updatePosition(CoordinatorLayout parent, TextView child, View dependency) {
        // Linear interpolation on the dependency's y: at y 510 scale is 0, giving child y 160 and
        // x startX; at y 210 scale is 1, giving y 110 and x endX. A y outside that span gives a
        // scale below 0 or above 1.
        float scale = (510 - dependency.getY()) / 300;
        child.setY(160 - 50 * (scale));
        child.setX(startX + (endX - startX) * scale);
        return true;
    }


}

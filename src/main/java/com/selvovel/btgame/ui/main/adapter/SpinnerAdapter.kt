/*
 * Lists strings as tappable items and marks the item whose index equals indexId.id with a blue
 * background and white text. getView inflates or reuses a row, paints it by comparing its position
 * with indexId.id, and remembers one selected row in myHolder. When show is true and a different
 * row is tapped, it repaints the old and new rows, updates indexId.id and calls back. Tapping the
 * current row, or any row when show is false, only calls back. indexId is changed in place, so
 * whoever else holds that object sees the new index.
 */
package com.selvovel.btgame.ui.main.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selvovel.base.utils.OnClickTime
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.IndexBean

/**
 * 分类选择列表的适配器
 */
class SpinnerAdapter(list: ArrayList<String>, context: Context, indexId: IndexBean, callback: CallBack, show:Boolean = true) :
        BaseAdapter() {

    /**
     * 声明数据源
     */
    private var classifyList: ArrayList<String> = list

    /**
     * Holder last painted as selected; the tap handler repaints it as unselected before it marks
     * another row.
     */
    private var myHolder: MyViewHolder? = null
    private var mContext: Context? = context
    /**
     * 当前选中的位置
     */
    private var indexId: IndexBean = indexId
    private var callback: CallBack? = callback
    private var show:Boolean = show

    /**
     * 获得集合的大小
     */
    override fun getCount(): Int {
        return classifyList.size
    }

    /**
     * 获得Item
     */
    override fun getItem(position: Int): Any {
        return classifyList[position]
    }

    /**
     * 得到id
     */
    override fun getItemId(position: Int): Long {
        // The id is just the position, so ids do not stay stable when the list changes.
        return position.toLong()
    }

    /**
     * 返回每个条目的视图
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        //声明缓存对象
        val viewHolder: MyViewHolder?
        var view: View

        // A new row stores its holder as the view tag, and a recycled convertView gives that
        // holder back. The cast below expects every view to come from this method.
        if (convertView == null) {//如果无法复用
            //获得View，查找id
            view = View.inflate(mContext, R.layout.item_spinner, null)

            //实例化MyViewHolder
            viewHolder = MyViewHolder()
            viewHolder.itemTv = view.findViewById(R.id.item_tv)
            //设置标签
            view.setTag(viewHolder)
        } else {//如果能够复用
            //获得MyViewHolder
            view = convertView
            viewHolder = view.tag as MyViewHolder
        }
        //获得条目对应的数据
        viewHolder.itemTv?.text = classifyList[position]

        if (mContext != null) {
            // Every bind sets both the background and the text color, so a recycled row never
            // keeps the selected look of its previous item.
            if (indexId.id == position) {//选中状态
                if (myHolder == null) {
                    myHolder = viewHolder
                }
                viewHolder.itemTv?.setBackgroundResource(R.drawable.bg_blue_circular5)
                viewHolder.itemTv?.setTextColor(ContextCompat.getColor(mContext!!, R.color.color_white))
            }else {//非选中状态
                viewHolder.itemTv?.setBackgroundResource(R.drawable.bg_gray_circular5)
                viewHolder.itemTv?.setTextColor(ContextCompat.getColor(mContext!!, R.color.color_black5))
            }
        }

        //给条目设置监听
        viewHolder.itemTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!OnClickTime.isFastDoubleClick()) {
                    // With show false the selection never moves; the tap is only reported.
                    // Example: with indexId.id at 2 and show true, a tap on row 4 repaints the
                    // myHolder row as unselected and row 4 as selected, sets the id to 4, then
                    // calls click(4).
                    if (indexId.id == position || !show) {
                        callback?.click(position)
                    } else {
                        if (mContext != null) {
                            if (myHolder != null) {//点击之前的选中效果变化
                                myHolder?.itemTv?.setBackgroundResource(R.drawable.bg_gray_circular5)
                            }
                            myHolder?.itemTv?.setTextColor(ContextCompat.getColor(mContext!!, R.color.color_black5))
                            //点击之后的选中效果变化
                            viewHolder.itemTv?.setBackgroundResource(R.drawable.bg_blue_circular5)
                            viewHolder.itemTv?.setTextColor(ContextCompat.getColor(mContext!!, R.color.color_white))
                        }
                        // myHolder and indexId.id are updated even when mContext is null, so the
                        // next tap compares against the new position.
                        myHolder = viewHolder

                        indexId.id = position
                        callback?.click(position)
                    }
                }
            }
        })

        return view
    }

    /**
     * 声明一个ViewHolder的内部类
     */
    class MyViewHolder {
        var itemTv: TextView? = null
    }

    interface CallBack{
        fun click(postion: Int)
    }

}

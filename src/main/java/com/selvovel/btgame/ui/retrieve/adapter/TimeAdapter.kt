/*
 * Shows a list of strings as selectable chips in a BaseAdapter, with one position, indexId, styled
 * as selected. getView inflates or reuses a row, sets its text, paints it blue if its position
 * equals indexId and gray otherwise, and attaches a click listener. A click on an unselected row
 * repaints the remembered holder gray and the clicked one blue. It then moves indexId and reports
 * the position through CallBack.click.
 */
package com.selvovel.btgame.ui.retrieve.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.selvovel.btgame.R

import java.util.ArrayList

class TimeAdapter(list: ArrayList<String>, context: Context, indexId: Int = 0, callback: TimeAdapter.CallBack) : BaseAdapter() {

    private var classifyList: ArrayList<String> = list
    private var mContext: Context? = context
    /**
     * Selected position. It starts at the constructor value, 0 by default, and changes only in the
     * row click handler.
     */
    private var indexId = indexId
    private var callback = callback
    /**
     * Holder last styled as selected, so a click can unstyle it directly without redrawing the
     * list. It is null until the selected row is bound or a row is clicked.
     */
    private var myHolder: MyViewHolder? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val viewHolder : MyViewHolder
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_game_time, null)
            viewHolder = MyViewHolder()
            viewHolder.itemCv = convertView.findViewById(R.id.item_cv)
            viewHolder.itemTv = convertView.findViewById(R.id.item_tv)
            // The holder is kept in the view's tag so a reused convertView skips the findViewById
            // lookups.
            convertView.tag = viewHolder
        } else {
            viewHolder = convertView.tag as MyViewHolder
        }

        viewHolder.itemTv?.text = classifyList[position]

        // Styling runs only when a context is present. Each bind sets both background and text
        // color, so a reused row never keeps the other row's state.
        mContext?.let {
            if (indexId == position) {
                myHolder = viewHolder
                viewHolder.itemTv?.setBackgroundResource(R.drawable.bg_blue_gradual_change)
                viewHolder.itemTv?.setTextColor(ContextCompat.getColor(it, R.color.color_white))
            }else{
                viewHolder.itemTv?.setBackgroundResource(R.drawable.bg_gray_card_circular)
                viewHolder.itemTv?.setTextColor(ContextCompat.getColor(it, R.color.color_text_black))
            }
        }

        viewHolder.itemCv?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // Clicking the row that is already selected does nothing, so the callback fires
                // only on a real change.
                if (indexId != position) {
                    mContext?.let {
                        myHolder?.itemTv?.setBackgroundResource(R.drawable.bg_gray_card_circular)
                        myHolder?.itemTv?.setTextColor(ContextCompat.getColor(it, R.color.color_text_black))

                        viewHolder.itemTv?.setBackgroundResource(R.drawable.bg_blue_gradual_change)
                        viewHolder.itemTv?.setTextColor(ContextCompat.getColor(it, R.color.color_white))
                    }
                    // These updates and the callback run even when the context is null, although
                    // the restyling above is then skipped.
                    myHolder = viewHolder
                    indexId = position
                    callback?.click(position)
                }
            }

        })

        return convertView
    }

    override fun getItem(position: Int): Any {
        return classifyList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return classifyList.size
    }

    class MyViewHolder{
        var itemCv: CardView? = null
        var itemTv: TextView? = null
    }

    interface CallBack{
        fun click(postion: Int)
    }
}

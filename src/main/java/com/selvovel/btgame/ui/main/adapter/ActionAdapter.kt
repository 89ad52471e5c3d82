/*
 * Fills a list of activity tiles from PlateBean items and turns a tap on a tile into navigation
 * chosen by the item's navigate string. getView reuses rows through an ActionHolder kept in each
 * view's tag, then sets the title, loads the icon with Glide and shows an optional corner badge.
 * It also installs a click listener that logs an analytics event named activity with the navigate
 * value. Most branches parse the item's data field as a JSON object and pass values from it to the
 * started screen, so that field must hold JSON with the keys each branch reads.
 */
package com.selvovel.btgame.ui.main.adapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.RequestManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.umeng.analytics.MobclickAgent
import com.selvovel.base.utils.DataUtil
import com.selvovel.btgame.R
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.container.activity.ContainerActivity
import com.selvovel.btgame.ui.economicalcard.activity.EconomicalCardActivity
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.ui.reward.activity.RewardActivity
import com.selvovel.btgame.ui.web.activity.WebActivity
import com.selvovel.btgame.utils.dialog.WebViewDialog
import org.json.JSONObject

class ActionAdapter(private val mData: ArrayList<PlateBean>, private val mActivity: Activity, private val glide: RequestManager) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val plateBean = mData.get(position)
        val view: View
        var holder: ActionHolder?
        if (convertView == null) {
            view = View.inflate(mActivity, R.layout.item_action, null)
            holder = ActionHolder()
            holder.actionTv = view.findViewById(R.id.action_tv);
            holder.actionIv = view.findViewById(R.id.action_iv);
            holder.tagTv = view.findViewById(R.id.tag_tv);
            view.tag = holder
        } else {
            view = convertView
            holder = (view.tag) as ActionHolder

        }

        holder.actionTv?.text = plateBean.title
        // The icon URL is loaded into the image, and icon_action is shown when loading fails.
        holder.actionIv?.let { glide.load(plateBean.icon).error(R.drawable.icon_action).into(it) }
        // The badge shows only when icon_corner is not empty, and otherwise it is set GONE
        // explicitly so that a recycled row drops an earlier item's badge.
        if(DataUtil.isNotEmpty(plateBean.icon_corner)){
            holder.tagTv?.text = plateBean.icon_corner
            holder.tagTv?.visibility = View.VISIBLE
        }else{
            holder.tagTv?.visibility = View.GONE
        }

        // The listener is replaced on every bind so that it captures this position's plateBean and
        // not the item the recycled row showed before.
        view.setOnClickListener {
            MobclickAgent.onEvent(mActivity, "activity", plateBean.navigate)
            // Navigate values that match no branch below do nothing beyond the analytics event.
            when(plateBean.navigate){
                "webview"->{
                    val intent = Intent(mActivity, WebActivity::class.java)
                    val bundle = Bundle()
                    // data must contain url and title, since JSONObject.getString throws when a
                    // key is absent.
                    var obj= JSONObject(plateBean.data)
                    bundle.putString("web_url", obj.getString("url"))
                    bundle.putString("title", obj.getString("title"))
                    bundle.putBoolean("web_full", false)
                    intent.putExtras(bundle)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    mActivity.startActivity(intent)
                }
                "webdalog"->{
                    var obj= JSONObject(plateBean.data)
                    WebViewDialog.show(mActivity, obj.getString("url"), 100, 100)
                }
                "vip_card"->{//折扣卡
                    // Users who are not logged in go to the login screen instead, and the card
                    // screen is opened for a result with request code 0x2001, which the hosting
                    // activity receives in onActivityResult.
                    if (!UserInfo.isLogin()) {
                        var intent= Intent(mActivity, LoginActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        mActivity.startActivity(intent)
                    }else{
                        var intent= Intent(mActivity, EconomicalCardActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        mActivity.startActivityForResult(intent, 0x2001)
                    }
                }
                "coupon_topic"->{
                    var intent= Intent(mActivity, RewardActivity::class.java)
                    val bundle = Bundle()
                    var obj= JSONObject(plateBean.data)
                    // page becomes the int extra type, while banner is itself a JSON array string
                    // that Gson turns into an ArrayList of strings stored under the key date.
                    bundle.putInt("type", obj.getInt("page"))
                    var str = obj.getString("banner")

                    bundle.putStringArrayList("date", Gson().fromJson(str, object : TypeToken<ArrayList<String>>() {

                    }.type))
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    mActivity.startActivity(intent)

                }
                "transaction" ->{
                    // This branch reads nothing from data and always passes type 2 to
                    // ContainerActivity.
                    val bundle = Bundle()
                    bundle.putInt("type", 2)
                    val intent = Intent(mActivity, ContainerActivity::class.java)
                    intent.putExtras(bundle)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    mActivity.startActivity(intent)
                }

            }

        }

        return view
    }

    override fun getItem(position: Int): Any {
        return mData[position]
    }

    override fun getItemId(position: Int): Long {
        // The position serves as the id, so an id follows the slot and not the item when mData
        // changes.
        return position.toLong()
    }

    override fun getCount(): Int {
        return mData.size
    }

    /**
     * view持有者
     */
    class ActionHolder {
        /**
         * These are filled once when a row is inflated and reused on every later bind of that row.
         */
        var actionTv: TextView? = null
        var actionIv: ImageView? = null
        var tagTv: TextView? = null

    }
}

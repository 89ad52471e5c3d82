/*
 * Maps this module's 56 layout resource ids and root-view tag strings to their view-binding
 * classes, acting as the mapper the androidx data binding library consults. getDataBinder first
 * turns an R.layout id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks the root view's tag against the expected "layout/<name>_0" string before building the
 * matching binding class. getLayoutId works in the reverse direction, from tag string to R.layout
 * id, through InnerLayoutIdLookup, and convertBrIdToString turns numeric binding ids into names
 * through InnerBrLookup. All tables are static, filled once by static initializers and afterwards
 * only read, while collectDependencies names two further mappers from other packages.
 */
package com.selvovel.btgame;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.databinding.AccountManagementModelImpl;
import com.selvovel.btgame.databinding.ApplyRebateModelImpl;
import com.selvovel.btgame.databinding.AwakenModelImpl;
import com.selvovel.btgame.databinding.BindPhoneModelImpl;
import com.selvovel.btgame.databinding.BuyAccountModelImpl;
import com.selvovel.btgame.databinding.ChangePasswordModelImpl;
import com.selvovel.btgame.databinding.ClassifyListModelImpl;
import com.selvovel.btgame.databinding.ClassifyModelImpl;
import com.selvovel.btgame.databinding.CollectionModelImpl;
import com.selvovel.btgame.databinding.CommentModelImpl;
import com.selvovel.btgame.databinding.ContainerModelImpl;
import com.selvovel.btgame.databinding.CouponModelImpl;
import com.selvovel.btgame.databinding.DownloadModelImpl;
import com.selvovel.btgame.databinding.EconomicalCardModelImpl;
import com.selvovel.btgame.databinding.ForgetPasswordModelImpl;
import com.selvovel.btgame.databinding.GameDetailModelImpl;
import com.selvovel.btgame.databinding.GameListModelImpl;
import com.selvovel.btgame.databinding.GameManagementModelImpl;
import com.selvovel.btgame.databinding.GiftDetailModelImpl;
import com.selvovel.btgame.databinding.GiftModelImpl;
import com.selvovel.btgame.databinding.GuideModelImpl;
import com.selvovel.btgame.databinding.LoginModelImpl;
import com.selvovel.btgame.databinding.MainModelImpl;
import com.selvovel.btgame.databinding.MoreListModelImpl;
import com.selvovel.btgame.databinding.MyDealModelImpl;
import com.selvovel.btgame.databinding.MyGiftModelImpl;
import com.selvovel.btgame.databinding.MyModelImpl;
import com.selvovel.btgame.databinding.OrderDetailModelImpl;
import com.selvovel.btgame.databinding.PayModelImpl;
import com.selvovel.btgame.databinding.PersonalModelImpl;
import com.selvovel.btgame.databinding.RealNameModelImpl;
import com.selvovel.btgame.databinding.RebateAccountModelImpl;
import com.selvovel.btgame.databinding.RebateDetailModelImpl;
import com.selvovel.btgame.databinding.RechargeRecordModelImpl;
import com.selvovel.btgame.databinding.RebateHintModelImpl;
import com.selvovel.btgame.databinding.RebateModelImpl;
import com.selvovel.btgame.databinding.RebateRecordModelImpl;
import com.selvovel.btgame.databinding.RecommendGameModelImpl;
import com.selvovel.btgame.databinding.RecommendModelImpl;
import com.selvovel.btgame.databinding.RecoveryAccountModelImpl;
import com.selvovel.btgame.databinding.RecoveryHintModelImpl;
import com.selvovel.btgame.databinding.RecoveryModelImpl;
import com.selvovel.btgame.databinding.RecoveryRecordModelImpl;
import com.selvovel.btgame.databinding.RegionalModelImpl;
import com.selvovel.btgame.databinding.RegisterModelImpl;
import com.selvovel.btgame.databinding.RepresentationModelImpl;
import com.selvovel.btgame.databinding.RetrieveModelImpl;
import com.selvovel.btgame.databinding.RewardModelImpl;
import com.selvovel.btgame.databinding.SearchModelImpl;
import com.selvovel.btgame.databinding.SellAccountModelImpl;
import com.selvovel.btgame.databinding.SettingModelImpl;
import com.selvovel.btgame.databinding.TransactionDynamicsModelImpl;
import com.selvovel.btgame.databinding.TransactionModelImpl;
import com.selvovel.btgame.databinding.WalletModelImpl;
import com.selvovel.btgame.databinding.WebFrgModelImpl;
import com.selvovel.btgame.databinding.WebModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each supported layout appears in three places that must agree: a constant with its
 * INTERNAL_LAYOUT_ID_LOOKUP entry, a case in the single-view getDataBinder, and a tag entry in
 * InnerLayoutIdLookup. A layout added to the lookup without a case makes getDataBinder return
 * null. A tag string that differs between the case and InnerLayoutIdLookup makes getDataBinder
 * throw for views that getLayoutId resolved.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These constants run from 1 to 56 and must stay unique and non-zero. SparseIntArray.get returns
   * 0 for a missing key, so 0 is reserved to mean "not a layout of this module". They give the
   * switch in getDataBinder compile-time case labels, which R.layout values cannot be relied on to
   * provide.
   */
  private static final int LAYOUT_ACTACCOUNTMANAGEMENT = 1;

  /**
   * act_appeal is bound by RepresentationModelImpl, so here the binding class name does not follow
   * the layout name; search by this constant or the tag, not the class name, when changing it.
   */
  private static final int LAYOUT_ACTAPPEAL = 2;

  private static final int LAYOUT_ACTAPPLYREBATE = 3;

  private static final int LAYOUT_ACTAWAKEN = 4;

  private static final int LAYOUT_ACTBINDPHONE = 5;

  private static final int LAYOUT_ACTCHANGEPASSWORD = 6;

  private static final int LAYOUT_ACTCOLLECTION = 7;

  private static final int LAYOUT_ACTCOMMENT = 8;

  private static final int LAYOUT_ACTCONTAINER = 9;

  private static final int LAYOUT_ACTCOUPON = 10;

  private static final int LAYOUT_ACTDOWNLOAD = 11;

  private static final int LAYOUT_ACTECONOMICALCARD = 12;

  private static final int LAYOUT_ACTFORGETPASSWORD = 13;

  private static final int LAYOUT_ACTGAMEDETAIL = 14;

  /**
   * act_game_list builds MoreListModelImpl, while the similarly named frg_game_list under
   * LAYOUT_FRGGAMELIST builds GameListModelImpl.
   */
  private static final int LAYOUT_ACTGAMELIST = 15;

  private static final int LAYOUT_ACTGAMEMANAGEMENT = 16;

  private static final int LAYOUT_ACTGIFT = 17;

  private static final int LAYOUT_ACTGIFTDETAIL = 18;

  private static final int LAYOUT_ACTGUIDE = 19;

  private static final int LAYOUT_ACTLOGIN = 20;

  private static final int LAYOUT_ACTMAIN = 21;

  private static final int LAYOUT_ACTMYGIFT = 22;

  private static final int LAYOUT_ACTORDERDETAIL = 23;

  private static final int LAYOUT_ACTPAY = 24;

  private static final int LAYOUT_ACTPERSONAL = 25;

  private static final int LAYOUT_ACTREALNAME = 26;

  private static final int LAYOUT_ACTREBATEDETAIL = 27;

  private static final int LAYOUT_ACTREGIONAL = 28;

  private static final int LAYOUT_ACTREGISTER = 29;

  private static final int LAYOUT_ACTRETRIEVE = 30;

  private static final int LAYOUT_ACTREWARD = 31;

  private static final int LAYOUT_ACTSEARCH = 32;

  private static final int LAYOUT_ACTSETTING = 33;

  private static final int LAYOUT_ACTWALLET = 34;

  /**
   * act_web builds WebModelImpl, whereas frg_web under LAYOUT_FRGWEB builds the separate
   * WebFrgModelImpl.
   */
  private static final int LAYOUT_ACTWEB = 35;

  /**
   * Fragment layouts take 36 to 55, after the act_ layouts numbered 1 to 35; act_recharge_record
   * is the only act_ layout outside that block.
   */
  private static final int LAYOUT_FRGBUYACCOUNT = 36;

  private static final int LAYOUT_FRGCLASSIFY = 37;

  private static final int LAYOUT_FRGCLASSIFYLIST = 38;

  private static final int LAYOUT_FRGGAMELIST = 39;

  private static final int LAYOUT_FRGMY = 40;

  private static final int LAYOUT_FRGMYDEAL = 41;

  private static final int LAYOUT_FRGREBATE = 42;

  private static final int LAYOUT_FRGREBATEACCOUNT = 43;

  private static final int LAYOUT_FRGREBATEHINT = 44;

  private static final int LAYOUT_FRGREBATERECORD = 45;

  private static final int LAYOUT_FRGRECOMMEND = 46;

  private static final int LAYOUT_FRGRECOMMENDGAME = 47;

  private static final int LAYOUT_FRGRECOVERY = 48;

  private static final int LAYOUT_FRGRECOVERYACCOUNT = 49;

  private static final int LAYOUT_FRGRECOVERYHINT = 50;

  private static final int LAYOUT_FRGRECOVERYRECORD = 51;

  private static final int LAYOUT_FRGSELLACCOUNT = 52;

  private static final int LAYOUT_FRGTRANSACTION = 53;

  private static final int LAYOUT_FRGTRANSACTIONDYNAMICS = 54;

  private static final int LAYOUT_FRGWEB = 55;

  /**
   * Declared last with the highest value, yet its put in the static block sits alphabetically
   * between act_rebate_detail and act_realname's neighbours. Position there has no effect, because
   * SparseIntArray keys on the resource id and not on insertion order.
   */
  private static final int LAYOUT_ACTRECHARGERECORD = 56;

  /**
   * The initial capacity of 56 matches the number of entries below. An extra entry still works
   * because the array grows, at the cost of a resize.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(56);

  static {
    // Keys are R.layout resource ids and values are the local constants. Each layout has a
    // distinct resource id, so no put overwrites another. For example, R.layout.act_login maps to
    // 20, which later selects case LAYOUT_ACTLOGIN.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_account_management, LAYOUT_ACTACCOUNTMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_appeal, LAYOUT_ACTAPPEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_apply_rebate, LAYOUT_ACTAPPLYREBATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_awaken, LAYOUT_ACTAWAKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_bind_phone, LAYOUT_ACTBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_change_password, LAYOUT_ACTCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_collection, LAYOUT_ACTCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_comment, LAYOUT_ACTCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_container, LAYOUT_ACTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_coupon, LAYOUT_ACTCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_download, LAYOUT_ACTDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_economical_card, LAYOUT_ACTECONOMICALCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_forget_password, LAYOUT_ACTFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_game_detail, LAYOUT_ACTGAMEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_game_list, LAYOUT_ACTGAMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_game_management, LAYOUT_ACTGAMEMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_gift, LAYOUT_ACTGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_gift_detail, LAYOUT_ACTGIFTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_guide, LAYOUT_ACTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_login, LAYOUT_ACTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_main, LAYOUT_ACTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_my_gift, LAYOUT_ACTMYGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_order_detail, LAYOUT_ACTORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_pay, LAYOUT_ACTPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_personal, LAYOUT_ACTPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_realname, LAYOUT_ACTREALNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_rebate_detail, LAYOUT_ACTREBATEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_recharge_record, LAYOUT_ACTRECHARGERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_regional, LAYOUT_ACTREGIONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_register, LAYOUT_ACTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_retrieve, LAYOUT_ACTRETRIEVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_reward, LAYOUT_ACTREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_search, LAYOUT_ACTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_setting, LAYOUT_ACTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_wallet, LAYOUT_ACTWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_web, LAYOUT_ACTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_buy_account, LAYOUT_FRGBUYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_classify, LAYOUT_FRGCLASSIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_classify_list, LAYOUT_FRGCLASSIFYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_game_list, LAYOUT_FRGGAMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_my, LAYOUT_FRGMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_my_deal, LAYOUT_FRGMYDEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_rebate, LAYOUT_FRGREBATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_rebate_account, LAYOUT_FRGREBATEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_rebate_hint, LAYOUT_FRGREBATEHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_rebate_record, LAYOUT_FRGREBATERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_recommend, LAYOUT_FRGRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_recommend_game, LAYOUT_FRGRECOMMENDGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_recovery, LAYOUT_FRGRECOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_recovery_account, LAYOUT_FRGRECOVERYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_recovery_hint, LAYOUT_FRGRECOVERYHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_recovery_record, LAYOUT_FRGRECOVERYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_sell_account, LAYOUT_FRGSELLACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_transaction, LAYOUT_FRGTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_transaction_dynamics, LAYOUT_FRGTRANSACTIONDYNAMICS);
    // After this block the table holds 56 entries, one for each constant from 1 to 56.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_web, LAYOUT_FRGWEB);
  }

  /**
   * Builds the binding for a single root view. The resource id is first narrowed to a local
   * constant; ids of layouts not listed here give 0, and the method returns null without looking
   * at the view. For a listed layout, the root view's tag must be exactly the expected tag string,
   * and the matching ModelImpl is then constructed from the given component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray binary-searches its sorted keys, so this is a logarithmic lookup over 56 keys
    // with no boxing of the int id.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values are local constants, so the 0 returned for a missing key skips the
    // whole block. As a result, a tagless view is rejected only for layouts this class owns.
    if(localizedLayoutId > 0) {
      // The tag is read once from the root view and reused by the matching case, both for the
      // equals check and for the error message.
      final Object tag = view.getTag();
      // A null tag is reported as a plain RuntimeException before any case is chosen, so the
      // message does not name the layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. A listed constant without a case here falls out
      // of the switch and reaches the final return null.
      switch(localizedLayoutId) {
        case LAYOUT_ACTACCOUNTMANAGEMENT: {
          // The literal is the receiver of equals, so a non-String tag such as an Integer compares
          // false and ends in the IllegalArgumentException below rather than a ClassCastException.
          // The match is exact, prefix and suffix included.
          if ("layout/act_account_management_0".equals(tag)) {
            return new AccountManagementModelImpl(component, view);
          }
          // Reached when the view carries a tag that is not the one for this layout. For example,
          // a view whose tag is "layout/act_login_0" passed with R.layout.act_account_management
          // lands here, and the message shows the received tag's string form.
          throw new IllegalArgumentException("The tag for act_account_management is invalid. Received: " + tag);
        }
        case LAYOUT_ACTAPPEAL: {
          if ("layout/act_appeal_0".equals(tag)) {
            return new RepresentationModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_appeal is invalid. Received: " + tag);
        }
        case LAYOUT_ACTAPPLYREBATE: {
          if ("layout/act_apply_rebate_0".equals(tag)) {
            return new ApplyRebateModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_apply_rebate is invalid. Received: " + tag);
        }
        case LAYOUT_ACTAWAKEN: {
          if ("layout/act_awaken_0".equals(tag)) {
            return new AwakenModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_awaken is invalid. Received: " + tag);
        }
        case LAYOUT_ACTBINDPHONE: {
          if ("layout/act_bind_phone_0".equals(tag)) {
            return new BindPhoneModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_bind_phone is invalid. Received: " + tag);
        }
        case LAYOUT_ACTCHANGEPASSWORD: {
          if ("layout/act_change_password_0".equals(tag)) {
            return new ChangePasswordModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_change_password is invalid. Received: " + tag);
        }
        case LAYOUT_ACTCOLLECTION: {
          if ("layout/act_collection_0".equals(tag)) {
            return new CollectionModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_collection is invalid. Received: " + tag);
        }
        case LAYOUT_ACTCOMMENT: {
          if ("layout/act_comment_0".equals(tag)) {
            return new CommentModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_comment is invalid. Received: " + tag);
        }
        case LAYOUT_ACTCONTAINER: {
          if ("layout/act_container_0".equals(tag)) {
            return new ContainerModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_container is invalid. Received: " + tag);
        }
        case LAYOUT_ACTCOUPON: {
          if ("layout/act_coupon_0".equals(tag)) {
            return new CouponModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_coupon is invalid. Received: " + tag);
        }
        case LAYOUT_ACTDOWNLOAD: {
          if ("layout/act_download_0".equals(tag)) {
            return new DownloadModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_download is invalid. Received: " + tag);
        }
        case LAYOUT_ACTECONOMICALCARD: {
          if ("layout/act_economical_card_0".equals(tag)) {
            return new EconomicalCardModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_economical_card is invalid. Received: " + tag);
        }
        case LAYOUT_ACTFORGETPASSWORD: {
          if ("layout/act_forget_password_0".equals(tag)) {
            return new ForgetPasswordModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_forget_password is invalid. Received: " + tag);
        }
        case LAYOUT_ACTGAMEDETAIL: {
          if ("layout/act_game_detail_0".equals(tag)) {
            return new GameDetailModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_game_detail is invalid. Received: " + tag);
        }
        case LAYOUT_ACTGAMELIST: {
          if ("layout/act_game_list_0".equals(tag)) {
            return new MoreListModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_game_list is invalid. Received: " + tag);
        }
        case LAYOUT_ACTGAMEMANAGEMENT: {
          if ("layout/act_game_management_0".equals(tag)) {
            return new GameManagementModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_game_management is invalid. Received: " + tag);
        }
        case LAYOUT_ACTGIFT: {
          if ("layout/act_gift_0".equals(tag)) {
            return new GiftModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_gift is invalid. Received: " + tag);
        }
        case LAYOUT_ACTGIFTDETAIL: {
          if ("layout/act_gift_detail_0".equals(tag)) {
            return new GiftDetailModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_gift_detail is invalid. Received: " + tag);
        }
        case LAYOUT_ACTGUIDE: {
          if ("layout/act_guide_0".equals(tag)) {
            return new GuideModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_guide is invalid. Received: " + tag);
        }
        case LAYOUT_ACTLOGIN: {
          if ("layout/act_login_0".equals(tag)) {
            return new LoginModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_login is invalid. Received: " + tag);
        }
        case LAYOUT_ACTMAIN: {
          if ("layout/act_main_0".equals(tag)) {
            return new MainModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_main is invalid. Received: " + tag);
        }
        case LAYOUT_ACTMYGIFT: {
          if ("layout/act_my_gift_0".equals(tag)) {
            return new MyGiftModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_my_gift is invalid. Received: " + tag);
        }
        case LAYOUT_ACTORDERDETAIL: {
          if ("layout/act_order_detail_0".equals(tag)) {
            return new OrderDetailModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_order_detail is invalid. Received: " + tag);
        }
        case LAYOUT_ACTPAY: {
          if ("layout/act_pay_0".equals(tag)) {
            return new PayModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_pay is invalid. Received: " + tag);
        }
        case LAYOUT_ACTPERSONAL: {
          if ("layout/act_personal_0".equals(tag)) {
            return new PersonalModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_personal is invalid. Received: " + tag);
        }
        case LAYOUT_ACTREALNAME: {
          if ("layout/act_realname_0".equals(tag)) {
            return new RealNameModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_realname is invalid. Received: " + tag);
        }
        case LAYOUT_ACTREBATEDETAIL: {
          if ("layout/act_rebate_detail_0".equals(tag)) {
            return new RebateDetailModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_rebate_detail is invalid. Received: " + tag);
        }
        // This case sits between LAYOUT_ACTREBATEDETAIL (27) and LAYOUT_ACTREGIONAL (28) although
        // its value is 56; case order in a Java switch does not change which branch runs.
        case LAYOUT_ACTRECHARGERECORD: {
          if ("layout/act_recharge_record_0".equals(tag)) {
            return new RechargeRecordModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_recharge_record is invalid. Received: " + tag);
        }
        case LAYOUT_ACTREGIONAL: {
          if ("layout/act_regional_0".equals(tag)) {
            return new RegionalModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_regional is invalid. Received: " + tag);
        }
        case LAYOUT_ACTREGISTER: {
          if ("layout/act_register_0".equals(tag)) {
            return new RegisterModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_register is invalid. Received: " + tag);
        }
        case LAYOUT_ACTRETRIEVE: {
          if ("layout/act_retrieve_0".equals(tag)) {
            return new RetrieveModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_retrieve is invalid. Received: " + tag);
        }
        case LAYOUT_ACTREWARD: {
          if ("layout/act_reward_0".equals(tag)) {
            return new RewardModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_reward is invalid. Received: " + tag);
        }
        case LAYOUT_ACTSEARCH: {
          if ("layout/act_search_0".equals(tag)) {
            return new SearchModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_search is invalid. Received: " + tag);
        }
        case LAYOUT_ACTSETTING: {
          if ("layout/act_setting_0".equals(tag)) {
            return new SettingModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_setting is invalid. Received: " + tag);
        }
        case LAYOUT_ACTWALLET: {
          if ("layout/act_wallet_0".equals(tag)) {
            return new WalletModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_wallet is invalid. Received: " + tag);
        }
        case LAYOUT_ACTWEB: {
          if ("layout/act_web_0".equals(tag)) {
            return new WebModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_web is invalid. Received: " + tag);
        }
        case LAYOUT_FRGBUYACCOUNT: {
          if ("layout/frg_buy_account_0".equals(tag)) {
            return new BuyAccountModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_buy_account is invalid. Received: " + tag);
        }
        case LAYOUT_FRGCLASSIFY: {
          if ("layout/frg_classify_0".equals(tag)) {
            return new ClassifyModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_classify is invalid. Received: " + tag);
        }
        case LAYOUT_FRGCLASSIFYLIST: {
          if ("layout/frg_classify_list_0".equals(tag)) {
            return new ClassifyListModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_classify_list is invalid. Received: " + tag);
        }
        // frg_game_list builds GameListModelImpl; compare LAYOUT_ACTGAMELIST, whose case builds
        // MoreListModelImpl.
        case LAYOUT_FRGGAMELIST: {
          if ("layout/frg_game_list_0".equals(tag)) {
            return new GameListModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_game_list is invalid. Received: " + tag);
        }
        case LAYOUT_FRGMY: {
          if ("layout/frg_my_0".equals(tag)) {
            return new MyModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_my is invalid. Received: " + tag);
        }
        case LAYOUT_FRGMYDEAL: {
          if ("layout/frg_my_deal_0".equals(tag)) {
            return new MyDealModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_my_deal is invalid. Received: " + tag);
        }
        case LAYOUT_FRGREBATE: {
          if ("layout/frg_rebate_0".equals(tag)) {
            return new RebateModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_rebate is invalid. Received: " + tag);
        }
        case LAYOUT_FRGREBATEACCOUNT: {
          if ("layout/frg_rebate_account_0".equals(tag)) {
            return new RebateAccountModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_rebate_account is invalid. Received: " + tag);
        }
        case LAYOUT_FRGREBATEHINT: {
          if ("layout/frg_rebate_hint_0".equals(tag)) {
            return new RebateHintModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_rebate_hint is invalid. Received: " + tag);
        }
        case LAYOUT_FRGREBATERECORD: {
          if ("layout/frg_rebate_record_0".equals(tag)) {
            return new RebateRecordModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_rebate_record is invalid. Received: " + tag);
        }
        case LAYOUT_FRGRECOMMEND: {
          if ("layout/frg_recommend_0".equals(tag)) {
            return new RecommendModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_recommend is invalid. Received: " + tag);
        }
        case LAYOUT_FRGRECOMMENDGAME: {
          if ("layout/frg_recommend_game_0".equals(tag)) {
            return new RecommendGameModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_recommend_game is invalid. Received: " + tag);
        }
        case LAYOUT_FRGRECOVERY: {
          if ("layout/frg_recovery_0".equals(tag)) {
            return new RecoveryModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_recovery is invalid. Received: " + tag);
        }
        case LAYOUT_FRGRECOVERYACCOUNT: {
          if ("layout/frg_recovery_account_0".equals(tag)) {
            return new RecoveryAccountModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_recovery_account is invalid. Received: " + tag);
        }
        case LAYOUT_FRGRECOVERYHINT: {
          if ("layout/frg_recovery_hint_0".equals(tag)) {
            return new RecoveryHintModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_recovery_hint is invalid. Received: " + tag);
        }
        case LAYOUT_FRGRECOVERYRECORD: {
          if ("layout/frg_recovery_record_0".equals(tag)) {
            return new RecoveryRecordModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_recovery_record is invalid. Received: " + tag);
        }
        case LAYOUT_FRGSELLACCOUNT: {
          if ("layout/frg_sell_account_0".equals(tag)) {
            return new SellAccountModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_sell_account is invalid. Received: " + tag);
        }
        case LAYOUT_FRGTRANSACTION: {
          if ("layout/frg_transaction_0".equals(tag)) {
            return new TransactionModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_transaction is invalid. Received: " + tag);
        }
        case LAYOUT_FRGTRANSACTIONDYNAMICS: {
          if ("layout/frg_transaction_dynamics_0".equals(tag)) {
            return new TransactionDynamicsModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_transaction_dynamics is invalid. Received: " + tag);
        }
        // The fragment web layout gets its own class, WebFrgModelImpl. Its tag differs from
        // act_web's in the name part, so neither tag is accepted for the other layout.
        case LAYOUT_FRGWEB: {
          if ("layout/frg_web_0".equals(tag)) {
            return new WebFrgModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_web is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP or for a local constant
    // without a case. Every listed case either returns a binding or throws.
    return null;
  }

  /**
   * Variant for layouts whose binding spans several root views. A null or empty array returns null
   * at once. For a listed layout, the first view must carry a tag or a RuntimeException is thrown.
   * On every path that does not throw, the result is null, so this method never constructs a
   * binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read; that read would otherwise fail with a NullPointerException
    // for a null array or an ArrayIndexOutOfBoundsException for an empty one.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same narrowing as in the single-view method: unknown ids give 0 and skip the tag check
    // entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a root-view tag string into its R.layout id.
   * Null, or any string not in InnerLayoutIdLookup, yields 0. For example, "layout/act_login_0"
   * gives R.layout.act_login, while "layout/act_login_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This is the first reference to the nested class, so its 56-entry map is built on the first
    // getLayoutId call with a non-null tag rather than when DataBinderMapperImpl loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, which would otherwise throw a NullPointerException for
    // an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding-variable id into its name through InnerBrLookup. Ids 0 through 54 are
   * present. Any other id, negatives included, makes SparseArray.get return null, and that null is
   * passed on unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with getLayoutId, the first call here triggers InnerBrLookup's static initializer.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A new list and new mapper instances are created on each call, so a caller may keep or modify
   * the list without affecting later calls. The capacity of 2 matches the two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The library's base-adapters mapper is added first and com.selvovel.base's mapper second.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selvovel.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds 55 entries keyed 0 to 54: key 0 is "_all" and the rest are lowercase variable names.
   * These ids form a numbering separate from the LAYOUT_ constants; for example, id 20 here is
   * "rebaterecord", while layout constant 20 is LAYOUT_ACTLOGIN.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 56 covers the 55 entries, so the backing arrays do not grow while the static block
     * runs.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(56);

    static {
      // Keys are put in ascending order, so each put lands at the end of SparseArray's sorted key
      // array and shifts no existing entry.
      sKeys.put(0, "_all");
      sKeys.put(1, "container");
      sKeys.put(2, "gift");
      sKeys.put(3, "mygift");
      sKeys.put(4, "gamelist");
      sKeys.put(5, "main");
      sKeys.put(6, "morelist");
      sKeys.put(7, "economicalcard");
      sKeys.put(8, "setting");
      sKeys.put(9, "download");
      sKeys.put(10, "giftdetail");
      sKeys.put(11, "classifylist");
      sKeys.put(12, "rebatedetail");
      sKeys.put(13, "guide");
      sKeys.put(14, "pay");
      sKeys.put(15, "bindphone");
      sKeys.put(16, "personal");
      sKeys.put(17, "collection");
      sKeys.put(18, "recoveryrecord");
      sKeys.put(19, "my");
      sKeys.put(20, "rebaterecord");
      sKeys.put(21, "retrieve");
      sKeys.put(22, "gamemanagement");
      sKeys.put(23, "mydeal");
      sKeys.put(24, "applyrebate");
      sKeys.put(25, "classify");
      sKeys.put(26, "buyaccount");
      sKeys.put(27, "regional");
      sKeys.put(28, "awaken");
      sKeys.put(29, "recommend");
      sKeys.put(30, "recovery");
      sKeys.put(31, "login");
      sKeys.put(32, "representation");
      sKeys.put(33, "rebateaccount");
      sKeys.put(34, "search");
      sKeys.put(35, "web");
      sKeys.put(36, "gamedetail");
      sKeys.put(37, "recommendgame");
      sKeys.put(38, "forgetpassword");
      sKeys.put(39, "reward");
      sKeys.put(40, "changepassword");
      sKeys.put(41, "wallet");
      sKeys.put(42, "coupon");
      sKeys.put(43, "rebate");
      sKeys.put(44, "accountmanagement");
      sKeys.put(45, "realname");
      sKeys.put(46, "recoveryhint");
      sKeys.put(47, "comment");
      sKeys.put(48, "sellaccount");
      sKeys.put(49, "rebatehint");
      sKeys.put(50, "transaction");
      sKeys.put(51, "recoveryaccount");
      sKeys.put(52, "orderdetail");
      sKeys.put(53, "transactiondynamics");
      // 54 is the highest key, so convertBrIdToString returns null for 55 and above.
      sKeys.put(54, "register");
    }
  }

  /**
   * Keys are the same tag strings the switch in getDataBinder compares against. A layout id found
   * here therefore leads back, through INTERNAL_LAYOUT_ID_LOOKUP, to a case that accepts the same
   * tag. Changing a tag in one place without the other breaks that round trip.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 56 equals the entry count. HashMap resizes once its default load factor of
     * 0.75 is passed, so these 56 entries trigger a resize while being inserted.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(56);

    static {
      // Each key occurs once, so no put replaces an earlier value. The 56 keys correspond one for
      // one to the 56 INTERNAL_LAYOUT_ID_LOOKUP entries.
      sKeys.put("layout/act_account_management_0", R.layout.act_account_management);
      sKeys.put("layout/act_appeal_0", R.layout.act_appeal);
      sKeys.put("layout/act_apply_rebate_0", R.layout.act_apply_rebate);
      sKeys.put("layout/act_awaken_0", R.layout.act_awaken);
      sKeys.put("layout/act_bind_phone_0", R.layout.act_bind_phone);
      sKeys.put("layout/act_change_password_0", R.layout.act_change_password);
      sKeys.put("layout/act_collection_0", R.layout.act_collection);
      sKeys.put("layout/act_comment_0", R.layout.act_comment);
      sKeys.put("layout/act_container_0", R.layout.act_container);
      sKeys.put("layout/act_coupon_0", R.layout.act_coupon);
      sKeys.put("layout/act_download_0", R.layout.act_download);
      sKeys.put("layout/act_economical_card_0", R.layout.act_economical_card);
      sKeys.put("layout/act_forget_password_0", R.layout.act_forget_password);
      sKeys.put("layout/act_game_detail_0", R.layout.act_game_detail);
      sKeys.put("layout/act_game_list_0", R.layout.act_game_list);
      sKeys.put("layout/act_game_management_0", R.layout.act_game_management);
      sKeys.put("layout/act_gift_0", R.layout.act_gift);
      sKeys.put("layout/act_gift_detail_0", R.layout.act_gift_detail);
      sKeys.put("layout/act_guide_0", R.layout.act_guide);
      sKeys.put("layout/act_login_0", R.layout.act_login);
      sKeys.put("layout/act_main_0", R.layout.act_main);
      sKeys.put("layout/act_my_gift_0", R.layout.act_my_gift);
      sKeys.put("layout/act_order_detail_0", R.layout.act_order_detail);
      sKeys.put("layout/act_pay_0", R.layout.act_pay);
      sKeys.put("layout/act_personal_0", R.layout.act_personal);
      sKeys.put("layout/act_realname_0", R.layout.act_realname);
      sKeys.put("layout/act_rebate_detail_0", R.layout.act_rebate_detail);
      sKeys.put("layout/act_recharge_record_0", R.layout.act_recharge_record);
      sKeys.put("layout/act_regional_0", R.layout.act_regional);
      sKeys.put("layout/act_register_0", R.layout.act_register);
      sKeys.put("layout/act_retrieve_0", R.layout.act_retrieve);
      sKeys.put("layout/act_reward_0", R.layout.act_reward);
      sKeys.put("layout/act_search_0", R.layout.act_search);
      sKeys.put("layout/act_setting_0", R.layout.act_setting);
      sKeys.put("layout/act_wallet_0", R.layout.act_wallet);
      sKeys.put("layout/act_web_0", R.layout.act_web);
      sKeys.put("layout/frg_buy_account_0", R.layout.frg_buy_account);
      sKeys.put("layout/frg_classify_0", R.layout.frg_classify);
      sKeys.put("layout/frg_classify_list_0", R.layout.frg_classify_list);
      sKeys.put("layout/frg_game_list_0", R.layout.frg_game_list);
      sKeys.put("layout/frg_my_0", R.layout.frg_my);
      sKeys.put("layout/frg_my_deal_0", R.layout.frg_my_deal);
      sKeys.put("layout/frg_rebate_0", R.layout.frg_rebate);
      sKeys.put("layout/frg_rebate_account_0", R.layout.frg_rebate_account);
      sKeys.put("layout/frg_rebate_hint_0", R.layout.frg_rebate_hint);
      sKeys.put("layout/frg_rebate_record_0", R.layout.frg_rebate_record);
      sKeys.put("layout/frg_recommend_0", R.layout.frg_recommend);
      sKeys.put("layout/frg_recommend_game_0", R.layout.frg_recommend_game);
      sKeys.put("layout/frg_recovery_0", R.layout.frg_recovery);
      sKeys.put("layout/frg_recovery_account_0", R.layout.frg_recovery_account);
      sKeys.put("layout/frg_recovery_hint_0", R.layout.frg_recovery_hint);
      sKeys.put("layout/frg_recovery_record_0", R.layout.frg_recovery_record);
      sKeys.put("layout/frg_sell_account_0", R.layout.frg_sell_account);
      sKeys.put("layout/frg_transaction_0", R.layout.frg_transaction);
      sKeys.put("layout/frg_transaction_dynamics_0", R.layout.frg_transaction_dynamics);
      sKeys.put("layout/frg_web_0", R.layout.frg_web);
    }
  }
}

/*
 * Holds the app's UI configuration as a process-wide singleton, parsed with Gson from JSON strings
 * built into the class the first time the object is touched. The init block fills ui with a full
 * configuration, then builds separate default user menu and navbar objects. Reads of the user menu
 * and navbar go through the getters, which prefer whatever ui currently holds and fall back to the
 * defaults only when that section is null. The setters write only those defaults, while ui itself
 * is public and can be swapped wholesale by any caller.
 */
package com.selvovel.btgame.info

import com.google.gson.Gson
import com.selvovel.btgame.bean.Navbar
import com.selvovel.btgame.bean.UIBean
import com.selvovel.btgame.bean.Usermenu

/**
 * Built-in UI configuration; the user menu and navbar fall back to the
 * defaults below when the current [ui] does not provide them.
 */
object UIInfo {
    /**
     * Public and mutable: any caller may assign a new UIBean, and each later getUserMenu or
     * getNavbar call reads whichever instance is current, since nothing caches the sections. It is
     * set in init before any member can be reached, so reads through this object never find it
     * uninitialized.
     */
    lateinit var ui: UIBean

    /**
     * The explicit getUserMenu and setUserMenu functions already own the JVM names getUserMenu and
     * setUserMenu, so the property accessors are renamed to avoid a platform declaration clash;
     * Java sees userMenu() and userMenu(value), which simply forward to those functions.
     */
    @get:JvmName("userMenu") @set:JvmName("userMenu")
    var userMenu: Usermenu get() = getUserMenu(); set(value) = setUserMenu(value)
    /**
     * Read-only counterpart of userMenu, renamed for the same clash with getNavbar; there is no
     * property setter, so writes go through setNavbar.
     */
    @get:JvmName("navbar") val navbar get() = getNavbar()

    /**
     * Returns the user menu from the current ui when it has one, otherwise the default; the
     * default is reached only when ui.usermenu is null, for example after ui is replaced by a bean
     * that carries no usermenu.
     */
    fun getUserMenu(): Usermenu {
        return if (ui.usermenu != null) {
            ui.usermenu!!
        } else {
            defaultUserMenu
        }
    }

    /**
     * Replaces only the fallback, not ui.usermenu, so the new menu is returned by getUserMenu and
     * the userMenu property only while ui.usermenu is null.
     */
    fun setUserMenu(userMenu: Usermenu) {
        defaultUserMenu = userMenu
    }

    /**
     * Same lookup as getUserMenu: ui.navbar wins when non-null, otherwise defaultNavbar is
     * returned.
     */
    fun getNavbar(): Navbar {
        return if (ui.navbar != null) {
            ui.navbar!!
        } else {
            defaultNavbar
        }

    }

    /**
     * Like setUserMenu, this changes only the fallback, so it has no visible effect while
     * ui.navbar is non-null.
     */
    fun setNavbar(navbar: Navbar) {
        defaultNavbar = navbar
    }

    /**
     * Fallback for getUserMenu; lateinit because it is assigned in init, after ui. Being private,
     * it is written only by init and setUserMenu.
     */
    private lateinit var defaultUserMenu: Usermenu

    /**
     * Fallback for getNavbar, filled in init after defaultUserMenu and written later only by
     * setNavbar.
     */
    private lateinit var defaultNavbar: Navbar

    /**
     * Runs once, on first access to UIInfo from any caller, because a Kotlin object is initialized
     * with its class. The three parses run in order and all must succeed before any getter can
     * return; if Gson throws on one of the strings, class initialization fails and the object
     * cannot be used.
     */
    init {

        // Parses the complete built-in configuration: besides the usermenu and navbar sections
        // read by the getters, it carries version check, index banner, service, game category and
        // category count sections that this object only stores. A new Gson instance is created for
        // each of the three parses.
        ui = Gson().fromJson(
            "{\"version_check\":{\"note\":\"进行了一些优化\",\"url\":\"https://files.example/hezi/BTGame.apk\",\"version\":2,\"force\":true},\"usermenu\":{\"recharge_target_url\":\"http://cdn.example/h5/recharge.html\",\"navs\":[{\"normal_title_color\":\"#333333\",\"index\":1,\"target_url\":\"http://cdn.example/h5/coupon.html\",\"need_login\":true,\"key\":\"coupon\",\"normal_image\":\"http://cdn.example/box/usermenu/ico_coupon.png\",\"show\":true,\"normal_title\":\"代金券\",\"back_color\":\"#F3F7FA\"},{\"normal_title_color\":\"#333333\",\"index\":2,\"target_url\":\"http://cdn.example/h5/news.html\",\"need_login\":true,\"key\":\"msg\",\"normal_image\":\"http://cdn.example/box/usermenu/ico_msg.png\",\"show\":true,\"normal_title\":\"消息中心\",\"back_color\":\"#F3F7FA\"},{\"normal_title_color\":\"#333333\",\"index\":3,\"target_url\":\"http://cdn.example/h5/invite.html\",\"need_login\":false,\"key\":\"invite\",\"normal_image\":\"http://cdn.example/box/usermenu/ico_invite.png\",\"show\":true,\"normal_title\":\"邀请奖励\",\"back_color\":\"#F3F7FA\"},{\"normal_title_color\":\"#333333\",\"index\":4,\"target_url\":\"\",\"need_login\":true,\"key\":\"role\",\"normal_image\":\"http://cdn.example/box/usermenu/ico_role.png\",\"show\":true,\"normal_title\":\"小号管理\",\"back_color\":\"#F3F7FA\"},{\"normal_title_color\":\"#333333\",\"index\":5,\"target_url\":\"\",\"need_login\":false,\"key\":\"service\",\"normal_image\":\"http://cdn.example/box/usermenu/ico_service.png\",\"show\":true,\"normal_title\":\"联系客服\",\"back_color\":\"#F3F7FA\"},{\"normal_title_color\":\"#333333\",\"index\":6,\"target_url\":\"\",\"need_login\":true,\"key\":\"collect\",\"normal_image\":\"http://cdn.example/box/usermenu/ico_config.png\",\"show\":true,\"normal_title\":\"收藏\",\"back_color\":\"#F3F7FA\"},{\"normal_title_color\":\"#333333\",\"index\":7,\"target_url\":\"\",\"need_login\":false,\"key\":\"config\",\"normal_image\":\"http://cdn.example/box/usermenu/ico_config.png\",\"show\":true,\"normal_title\":\"设置\",\"back_color\":\"#F3F7FA\"}],\"menu_back_color\":\"#F3F7FA\"},\"index_banner\":[{\"sort\":12,\"type\":\"game\",\"img_url\":\"https://files.example/upload/upload.ea39a2a89c786fd17d23bece0cd71e7b.jpg\",\"link\":2050,\"title\":\"\"},{\"sort\":11,\"type\":\"game\",\"img_url\":\"https://files.example/upload/upload.8445d3dccad993cbee3e4e617c3c181e.jpg\",\"link\":2032,\"title\":\"\"},{\"sort\":10,\"type\":\"game\",\"img_url\":\"https://files.example/upload/upload.a10264af2fd9f75ab3052c06143321b7.jpg\",\"link\":2068,\"title\":\"\"},{\"sort\":9,\"type\":\"game\",\"img_url\":\"https://files.example/upload/upload.cde591b677cdf2afe49b5a8a37a5ed33.jpg\",\"link\":2018,\"title\":\"\"},{\"sort\":8,\"type\":\"game\",\"img_url\":\"https://files.example/upload/upload.ac819fb7d5bc7dc6241a6ce579ccb5c7.jpg\",\"link\":2020,\"title\":\"\"},{\"sort\":7,\"type\":\"game\",\"img_url\":\"https://files.example/upload/upload.89da706693e5c83ecd8e03d5331a2942.jpg\",\"link\":2010,\"title\":\"\"}],\"service\":{\"qq\":\"800000000\",\"qq_link\":\"https://service.example/qq?_type=wpa&qidian=true\",\"tel\":\"0000-00000000\",\"wxmp\":\"示例公众号\",\"time_range\":\"每天09:00-22:00\"},\"index_game_category\":[{\"category\":\"new\",\"index\":0,\"name\":\"新游\"},{\"category\":\"1\",\"index\":1,\"name\":\"传奇\"},{\"category\":\"2\",\"index\":2,\"name\":\"仙侠\"},{\"category\":\"3\",\"index\":3,\"name\":\"策略\"},{\"category\":\"4\",\"index\":4,\"name\":\"RPG\"},{\"category\":\"5\",\"index\":5,\"name\":\"三国\"},{\"category\":\"6\",\"index\":6,\"name\":\"卡牌\"},{\"category\":\"H5\",\"index\":7,\"name\":\"H5\"}],\"navbar\":{\"agreement_url\":\"http://cdn.example/h5/agreement.html\",\"menu_back_color\":\"#ffffff\",\"navs\":[{\"normal_title_color\":\"#9ea4b0\",\"target_url\":\"\",\"show\":true,\"big\":false,\"normal_title\":\"推荐\",\"selected_image\":\"http://cdn.example/box/tabbarimage/tab_recom_select.png\",\"key\":\"recom\",\"normal_image\":\"http://cdn.example/box/tabbarimage/tab_recom_normal.png\",\"need_login\":false,\"index\":1,\"back_color\":\"#ffffff\",\"selected_title\":\"推荐\",\"selected_title_color\":\"#6299FE\"},{\"normal_title_color\":\"#9ea4b0\",\"target_url\":\"\",\"show\":true,\"big\":false,\"normal_title\":\"交易\",\"selected_image\":\"http://cdn.example/box/tabbarimage/tab_jy_select.png\",\"key\":\"jy\",\"normal_image\":\"http://cdn.example/box/tabbarimage/tab_jy_normal.png\",\"need_login\":false,\"index\":2,\"back_color\":\"#ffffff\",\"selected_title\":\"交易\",\"selected_title_color\":\"#6299FE\"},{\"normal_title_color\":\"#9ea4b0\",\"target_url\":\"\",\"show\":true,\"big\":true,\"normal_title\":\"返利\",\"selected_image\":\"http://cdn.example/box/tabbarimage/tab_fl_select.png\",\"key\":\"fl\",\"normal_image\":\"http://cdn.example/box/tabbarimage/tab_fl_normal.png\",\"need_login\":false,\"index\":3,\"back_color\":\"#ffffff\",\"selected_title\":\"返利\",\"selected_title_color\":\"#6299FE\"},{\"normal_title_color\":\"#9ea4b0\",\"target_url\":\"\",\"show\":true,\"big\":false,\"normal_title\":\"小号回收\",\"selected_image\":\"http://cdn.example/box/tabbarimage/tab_mon_select.png\",\"key\":\"mon\",\"normal_image\":\"http://cdn.example/box/tabbarimage/tab_mon_normal.png\",\"need_login\":false,\"index\":4,\"back_color\":\"#ffffff\",\"selected_title\":\"小号回收\",\"selected_title_color\":\"#6299FE\"},{\"normal_title_color\":\"#9ea4b0\",\"target_url\":\"\",\"show\":true,\"big\":false,\"normal_title\":\"我的\",\"selected_image\":\"http://cdn.example/box/tabbarimage/tab_my_select.png\",\"key\":\"my\",\"normal_image\":\"http://cdn.example/box/tabbarimage/tab_my_normal.png\",\"need_login\":false,\"index\":5,\"back_color\":\"#ffffff\",\"selected_title\":\"我的\",\"selected_title_color\":\"#6299FE\"}],\"news_detail_url\":\"http://cdn.example/h5/news_detail.html\",\"exchange_help_url\":\"http://cdn.example/h5/trade.html\",\"privacy_url\":\"http://cdn.example/h5/privacy.html\"},\"index_game_category_count\":6}",
            UIBean::class.java
        )

        // Default user menu, parsed on its own from a string holding the same recharge target,
        // menu background colour and seven navs, indexed 1 to 7, as the usermenu block of the ui
        // string, so it is a separate instance from ui.usermenu.
        defaultUserMenu = Gson().fromJson(
            "{\"recharge_target_url\":\"http://cdn.example/h5/recharge.html\",\"navs\":[{\"normal_title_color\":\"#333333\",\"index\":1,\"target_url\":\"http://cdn.example/h5/coupon.html\",\"need_login\":true,\"key\":\"coupon\",\"normal_image\":\"http://cdn.example/box/usermenu/ico_coupon.png\",\"show\":true,\"normal_title\":\"代金券\",\"back_color\":\"#F3F7FA\"},{\"normal_title_color\":\"#333333\",\"index\":2,\"target_url\":\"http://cdn.example/h5/news.html\",\"need_login\":true,\"key\":\"msg\",\"normal_image\":\"http://cdn.example/box/usermenu/ico_msg.png\",\"show\":true,\"normal_title\":\"消息中心\",\"back_color\":\"#F3F7FA\"},{\"normal_title_color\":\"#333333\",\"index\":3,\"target_url\":\"http://cdn.example/h5/invite.html\",\"need_login\":false,\"key\":\"invite\",\"normal_image\":\"http://cdn.example/box/usermenu/ico_invite.png\",\"show\":true,\"normal_title\":\"邀请奖励\",\"back_color\":\"#F3F7FA\"},{\"normal_title_color\":\"#333333\",\"index\":4,\"target_url\":\"\",\"need_login\":true,\"key\":\"role\",\"normal_image\":\"http://cdn.example/box/usermenu/ico_role.png\",\"show\":true,\"normal_title\":\"小号管理\",\"back_color\":\"#F3F7FA\"},{\"normal_title_color\":\"#333333\",\"index\":5,\"target_url\":\"\",\"need_login\":false,\"key\":\"service\",\"normal_image\":\"http://cdn.example/box/usermenu/ico_service.png\",\"show\":true,\"normal_title\":\"联系客服\",\"back_color\":\"#F3F7FA\"},{\"normal_title_color\":\"#333333\",\"index\":6,\"target_url\":\"\",\"need_login\":true,\"key\":\"collect\",\"normal_image\":\"http://cdn.example/box/usermenu/ico_config.png\",\"show\":true,\"normal_title\":\"收藏\",\"back_color\":\"#F3F7FA\"},{\"normal_title_color\":\"#333333\",\"index\":7,\"target_url\":\"\",\"need_login\":false,\"key\":\"config\",\"normal_image\":\"http://cdn.example/box/usermenu/ico_config.png\",\"show\":true,\"normal_title\":\"设置\",\"back_color\":\"#F3F7FA\"}],\"menu_back_color\":\"#F3F7FA\"}",
            Usermenu::class.java
        )

        // Default navbar, likewise a separate instance holding the same five tabs, indexed 1 to 5,
        // and page links as the navbar block of the ui string; only the tab at index 3 has big set
        // to true.
        defaultNavbar = Gson().fromJson(
            "{\"agreement_url\":\"http://cdn.example/h5/agreement.html\",\"menu_back_color\":\"#ffffff\",\"navs\":[{\"normal_title_color\":\"#9ea4b0\",\"target_url\":\"\",\"show\":true,\"big\":false,\"normal_title\":\"推荐\",\"selected_image\":\"http://cdn.example/box/tabbarimage/tab_recom_select.png\",\"key\":\"recom\",\"normal_image\":\"http://cdn.example/box/tabbarimage/tab_recom_normal.png\",\"need_login\":false,\"index\":1,\"back_color\":\"#ffffff\",\"selected_title\":\"推荐\",\"selected_title_color\":\"#6299FE\"},{\"normal_title_color\":\"#9ea4b0\",\"target_url\":\"\",\"show\":true,\"big\":false,\"normal_title\":\"交易\",\"selected_image\":\"http://cdn.example/box/tabbarimage/tab_jy_select.png\",\"key\":\"jy\",\"normal_image\":\"http://cdn.example/box/tabbarimage/tab_jy_normal.png\",\"need_login\":false,\"index\":2,\"back_color\":\"#ffffff\",\"selected_title\":\"交易\",\"selected_title_color\":\"#6299FE\"},{\"normal_title_color\":\"#9ea4b0\",\"target_url\":\"\",\"show\":true,\"big\":true,\"normal_title\":\"返利\",\"selected_image\":\"http://cdn.example/box/tabbarimage/tab_fl_select.png\",\"key\":\"fl\",\"normal_image\":\"http://cdn.example/box/tabbarimage/tab_fl_normal.png\",\"need_login\":false,\"index\":3,\"back_color\":\"#ffffff\",\"selected_title\":\"返利\",\"selected_title_color\":\"#6299FE\"},{\"normal_title_color\":\"#9ea4b0\",\"target_url\":\"\",\"show\":true,\"big\":false,\"normal_title\":\"小号回收\",\"selected_image\":\"http://cdn.example/box/tabbarimage/tab_mon_select.png\",\"key\":\"mon\",\"normal_image\":\"http://cdn.example/box/tabbarimage/tab_mon_normal.png\",\"need_login\":false,\"index\":4,\"back_color\":\"#ffffff\",\"selected_title\":\"小号回收\",\"selected_title_color\":\"#6299FE\"},{\"normal_title_color\":\"#9ea4b0\",\"target_url\":\"\",\"show\":true,\"big\":false,\"normal_title\":\"我的\",\"selected_image\":\"http://cdn.example/box/tabbarimage/tab_my_select.png\",\"key\":\"my\",\"normal_image\":\"http://cdn.example/box/tabbarimage/tab_my_normal.png\",\"need_login\":false,\"index\":5,\"back_color\":\"#ffffff\",\"selected_title\":\"我的\",\"selected_title_color\":\"#6299FE\"}],\"news_detail_url\":\"http://cdn.example/h5/news_detail.html\",\"exchange_help_url\":\"http://cdn.example/h5/trade.html\",\"privacy_url\":\"http://cdn.example/h5/privacy.html\"}",
            Navbar::class.java
        )

    }

}

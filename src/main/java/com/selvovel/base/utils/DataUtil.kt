/*
 * Provides string, collection and JSON emptiness checks, input-format checks, date formatting and
 * TextView/EditText styling helpers. The stateless checks can be called in any order, while the
 * date helpers share the two SimpleDateFormat instances held by this object. The span helpers
 * build SpannableString or SpannableStringBuilder text that callers put on views; changeType sets
 * its result on the view itself. The changeName overloads and changeType write directly to the
 * given views.
 */
package com.selvovel.base.utils

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.widget.EditText
import android.widget.TextView

import com.selvovel.base.bean.TypeBean

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import org.json.JSONArray
import org.json.JSONObject

/**
 * 数据处理
 */
object DataUtil {

    var EMPTY = ""
        private set

    /**
     * Hours and minutes only, for example "09:05"; used by getCurrentTime.
     */
    val dateformat = SimpleDateFormat("HH:mm", Locale.CHINA)

    /**
     * Full timestamp pattern shared by getCurrentDateTime and formatDateTime.
     */
    val sdformat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    fun isNotEmpty(str: String?): Boolean {
        // The literal text "null" counts as empty, and trimming drops every char up to and
        // including space, so a string such as "\t \n" is also empty.
        return (str != null
                && str != "null"
                && str.trim { it <= ' ' }.isNotEmpty()
                && str != EMPTY)
    }

    /**
     * 判断 字符串是否为空
     * @param str 目标
     * @return true: 为空值
     */
    fun isEmpty(str: String?): Boolean {
        // Exact negation of isNotEmpty: the same "null", trim and EMPTY rules apply.
        return (str == null
                || str == "null"
                || str.trim { it <= ' ' }.isEmpty()
                || str == EMPTY)
    }


    fun getCurrentTime(): String {
        return dateformat.format(Date())
    }

    fun getCurrentDateTime(): String {
        return sdformat.format(Date())
    }

    /**
     * Milliseconds since the epoch, formatted in the device's default time zone; 0L gives
     * "1970-01-01 08:00:00" in a UTC+8 zone.
     */
    fun formatDateTime(millseconds: Long): String {
        return sdformat.format(Date(millseconds))
    }

    /**
     * 判断 集合是否不为空
     * @param collection 集合
     */
    fun <T> isCollectionsNotEmpty(collection: Collection<T>?): Boolean {
        return collection != null && !collection.isEmpty()
    }

    /**
     * 判断 map集是否不为空
     * @param map map集
     */
    fun <K, V> isMapNotEmpty(map: Map<K, V>?): Boolean {
        return map != null && !map.isEmpty()
    }

    /**
     * 判断 数组集是否为空
     * @param array 数组集
     * @return true: 为空值
     */
    fun isListEmpty(array: List<*>?): Boolean {
        return array == null || array.isEmpty()
    }

    /**
     * 判断 JSON数组是否为空
     * @param array JSON数组
     * @return true: 为空值
     */
    fun isJSONArrayEmpty(array: JSONArray?): Boolean {
        return array == null || array.length() == 0
    }

    /**
     * 判断 对象是否不为null，不支持数组
     * @param obj 对象
     * @return true: 不为空值
     */
    fun isObjectNotNull(obj: Any?): Boolean {
        // Any non-null non-array object returns true; any array, including a primitive array,
        // throws instead of returning.
        return if (null != obj) {
            if (obj.javaClass.isArray) {
                throw UnsupportedOperationException("isObjectNotNull not supported operation :${obj}")
            } else true
        } else false
    }


    /**
     * 判断 JSONArray数组是否不为空
     * @param array
     */
    fun isJSONArrayNotEmpty(array: JSONArray?): Boolean {
        return !(array == null || array.length() <= 0)
    }


    /**
     * 判断 JSON Object对象 是否为空
     * @param obj
     */
    fun isJSONObjectEmpty(obj: JSONObject?): Boolean {
        return obj == null || obj.length() == 0
    }

    /**
     * 判断 JSON Object对象 是否不为空
     * @param obj
     */
    fun isJSONObjectNotEmpty(obj: JSONObject?): Boolean {
        return !(obj == null || obj.length() <= 0)
    }

    /**
     * 判断 整型数组是否不为空
     * @param array
     */
    fun isIntArrayNotEmpty(array: IntArray?): Boolean {
        return !(array == null || array.isEmpty())
    }

    /**
     * 判断 集合是否不为空
     * @param array
     */
    fun isListNotEmpty(array: List<*>?): Boolean {
        return !(array == null || array.isEmpty())
    }


    /**
     * 判断 长整型数组是否不为空
     * @param array
     */
    fun isLongArrayNotEmpty(array: LongArray?): Boolean {
        return !(array == null || array.isEmpty())
    }


    fun isFloatArrayNotEmpty(array: FloatArray?): Boolean {
        return !(array == null || array.isEmpty())
    }

    fun isDoubleArrayNotEmpty(array: DoubleArray?): Boolean {
        return !(array == null || array.isEmpty())
    }


    /**
     * No trimming here, so " " counts as not blank; isNotTrimBlank is the variant that trims.
     */
    fun isNotBlank(str: String?): Boolean {
        return !(str == null || str.isEmpty())
    }

    fun isBlank(str: String?): Boolean {
        return str.isNullOrEmpty()
    }

    fun isNotTrimBlank(str: String?): Boolean {
        // Trims chars up to and including space before the length check, so "  " counts as blank
        // here.
        return !(str == null || str.trim { it <= ' ' }.isEmpty())
    }

    fun isTrimBlank(str: String?): Boolean {
        return str == null || str.trim { it <= ' ' }.isEmpty()
    }

    fun isIdNo(idNo: String): Boolean {
        return !isTrimBlank(idNo);
    }

    /**
     * Only the length is checked, so any 11-character string, digits or not, returns false.
     */
    fun isNotMobileNO(mobiles: String): Boolean {
        return mobiles.length != 11;
    }


    /**
     * Blank input returns false before the regex is compiled.
     */
    fun isEmail(email: String): Boolean {
        if (isTrimBlank(email)) {
            return false;
        }
        val pattern =
            "^[-_]?[a-zA-Z0-9]+([-_.][a-zA-Z0-9]+)*@[-_]?[a-zA-Z0-9]+([-_.][a-zA-Z0-9]+)*[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$";
        val p = Pattern.compile(pattern);
        val m = p.matcher(email);
        return m.matches();
    }

    /**
     * Blank input, as judged by isEmpty, is returned unchanged.
     */
    fun htmlEscapeCharsToString(source: String): String {
        var source = source
        if (isEmpty(source)) {
            return source;
        } else {
            // None of these entity strings contain regex metacharacters, so toRegex matches them
            // literally. Because "&amp;" is replaced after "&lt;", "&amp;lt;" ends as "&lt;"
            // rather than "<".
            source = source.replace("&lt;".toRegex(), "<");
            source = source.replace("&gt;".toRegex(), ">");
            source = source.replace("&amp;".toRegex(), "&");
            source = source.replace("&quot;".toRegex(), "\"");
            source = source.replace("&copy;".toRegex(), "\u00A9");
            source = source.replace("&yen;".toRegex(), "\u00A5");
            source = source.replace("&divide;".toRegex(), "\u00F7");
            source = source.replace("&times;".toRegex(), "\u00D7");
            source = source.replace("&reg;".toRegex(), "\u00AE");
            source = source.replace("&sect;".toRegex(), "\u00A7");
            source = source.replace("&pound;".toRegex(), "\u00A3");
            source = source.replace("&cent;".toRegex(), "\uFFE0");
        }
        return source;
    }

    /**
     * 用户名  2 -- 16 位
     * @param id
     * @return true 不符合要求
     */
    fun isNotUserName(id: String): Boolean {
        // Blank input returns false before the pattern runs.
        if (isTrimBlank(id)) {
            return false;
        }
        val patter = "^[a-zA-Z0-9_-]{2,16}$";
        val pattern: Pattern = Pattern.compile(patter);
        val matcher = pattern.matcher(id);
        // The ^ and $ anchors make find() require the whole string to match: "ab" matches, so the
        // result is false; "a" or "a b" gives true.
        return !matcher.find();
    }

    /**
     * 密码必须大于六位
     * @param password
     * @return true 不符合规则
     */
    fun isNotPassWord(password: String): Boolean {
        // Exactly 6 characters already passes, and no character rules apply.
        if (password.length < 6) {
            return true;
        }
        return false;
    }

    /**
     * 判断银行卡号码
     *
     * @param bankCard 银行卡
     * @return true 不符合要求的卡号
     */
    fun isNotBank(bankCard: String): Boolean {
        if (isTrimBlank(bankCard)) {
            return false;
        }

        // Exactly 16 or exactly 19 digits are accepted; 17 digits or any space makes the result
        // true.
        val patter = "^\\d{16}\$|^\\d{19}\$";
        val pattern = Pattern.compile(patter);
        val matcher = pattern.matcher(bankCard);
        return !matcher.find();
    }

    /**
     * 获取资源字符串表格式化
     * @param context 上下文
     * @param resId 资源文件字符串对象
     * @param str   需要格式化的字符
     */
    fun isStringFormat(context: Context, resId: Int, str: String): String {
        // str fills the resource's format specifier, so a resource "%s points" with "5" gives "5
        // points".
        val value = context.resources.getString(resId)
        return String.format(value, str)
    }

    /**
     * 判断 字符串是否为数字
     * @param str
     */
    fun isInteger(str: String?): Boolean {
        if (isEmpty(str)) {
            return false
        }
        // Optional sign followed by digits: "12", "-3" and "+07" match, while "1.5" and "1e3" do
        // not.
        val pattern = "^[-\\+]?[\\d]*$"
        val p = Pattern.compile(pattern)
        return p.matcher(str).matches()
    }

    /**
     * 字符串 部分大小 修改
     * *
     * @param str
     * @param start      开始
     * @param end        结束长度
     * @param multiple   倍数
     */
    fun stringToSpannable(str: String?, start: Int, end: Int, multiple: Float): SpannableString {
        // start is inclusive and end exclusive, both indexes into str; multiple 1.5 draws that
        // range at 1.5 times the size. setSpan throws if the range falls outside the text.
        val ss = SpannableString(str)
        ss.setSpan(RelativeSizeSpan(multiple), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ss
    }

    /**
     * 浮点型 转 string
     * @param num double型数字
     * @param format
     */
    fun doubleFormat(num: Double, format: String = "%.2f"): String {
        // String.format uses the default locale, so the decimal separator can differ; with the
        // default format 3.14159 gives "3.14".
        return String.format(format, num)
    }

    /**
     * 局部改变颜色
     * *
     * @param msg 字符串
     * @param start 开始
     * @param end 结束长度
     * @param color 颜色
     */
    fun stringToColor(
        msg: String,
        start: Int,
        end: Int,
        color: Int
    ): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(msg)
        ssb.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }

    /**
     * 将指定的的数字 位数 修改颜色
     *
     * @param str
     * @param color
     * @param len 修改颜色的数字段数，-1 为全部
     */
    fun setNumColor(
        str: String,
        color: Int,
        len: Int = -1
    ): SpannableStringBuilder? {
        // Each digit gets its own span. num drops by one at the first non-digit after a run of
        // digits, and the loop stops when it reaches 0. For "a12b34c5" with len 2, the digits 1,
        // 2, 3 and 4 are coloured and the loop stops at 'c'. The default -1 only moves further
        // from 0, so every digit is coloured.
        val spannableStringBuilder = SpannableStringBuilder(str)

        var num = len
        var flag = false

        val length: Int = str.length
        for (index in 0 until length) {
            val c: Char = str[index]

            if (c < '0' || c > '9') {
                if (flag) {
                    --num
                    flag = false

                    if (num == 0) {
                        break
                    }
                }
                continue
            }

            // A fresh span object per character is needed because setting the same span object
            // again would move it rather than add a second one.
            var forc: CharacterStyle = ForegroundColorSpan(color)
            spannableStringBuilder.setSpan(
                forc,
                index,
                index + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            flag = true
        }

        return spannableStringBuilder;
    }


    /**
     * 修改输入内容 密文-明文之间转换
     * @param isChecked 状态
     * @param etx       输入框
     */
    fun setPasswordVisibility(isChecked: Boolean, etx: EditText) {
        if (isChecked) {
            // 输入密码设置为可见
            etx
                    .transformationMethod = HideReturnsTransformationMethod.getInstance()
            // Changing the transformation method can reset the cursor, so it is moved back to the
            // end of the text.
            etx.setSelection(etx.text.length)
        } else {
            // 输入密码设置为隐藏
            etx.transformationMethod = PasswordTransformationMethod
                    .getInstance()
            etx.setSelection(etx.text.length)
        }
    }

    /**
     * When both name and smallName are non-empty they are shown directly. Otherwise gameName is
     * split at its parentheses; full-width brackets are normalised to ASCII first.
     */
    fun changeName(nameTv: TextView, smallNameTv: TextView, gameName: String, name: String?, smallName: String?) {
        if (isNotEmpty(name) && isNotEmpty(smallName)) {
            changeName(
                nameTv,
                smallNameTv,
                name?: throw NullPointerException(),
                smallName?: throw NullPointerException()
            )
        } else {
            // 名称或小标签为空时，按括号拆分原始名称
            val replace = gameName.replace("（", "(")
            val replace1 = replace.replace("）", ")")
            // The appended "( )" guarantees that both '(' and ')' exist. "Game(Pro)" gives "Game"
            // and "Pro", while "Game" alone gives "Game" and " ".
            val s = replace1 + "( )"
            val index = s.indexOf('(')
            val beforeName = s.subSequence(0, index).toString()
            val index1 = s.indexOf('(') + 1
            val last = s.indexOf(')')
            val behindName = s.subSequence(index1, last).toString()
            changeName(nameTv, smallNameTv, beforeName, behindName);
        }
    }

    /**
     * 修改名称
     *
     * @param nameTv      目标名称控件
     * @param smallNameTv 目标小标签控件
     * @param name        名称
     * @param smallName   小标签
     */
    fun changeName(nameTv: TextView, smallNameTv: TextView, name: String, smallName: String) {
        nameTv.setText(name)
        smallNameTv.setText(smallName)
    }

    /**
     *  修改类型
     *  传入清单数据，同时修改颜色，没有清单则修改内容文字内容
     * @param typeTv 要修改类型的控件
     * @param type 没有清单时显示的文字
     * @param types 类型清单
     */
    fun changeType(typeTv: TextView, type: String, types: List<TypeBean>? = null) {
        // Without a list, the plain type text is shown. With a list, each bean's text is appended
        // and coloured by its own colour string; for ("New", "#FF0000") and ("Hot", "#00FF00"),
        // "NewHot" gets red over 0-3 and green over 3-6.
        var text: CharSequence = type;
        if (types != null && types.isNotEmpty()) {
            var builder = SpannableStringBuilder();
            builder.append(EMPTY);
            for (bean: TypeBean in types) {
                val start = builder.length;
                builder.append(bean.text);
                // Color.parseColor throws IllegalArgumentException for an unrecognised colour
                // string, which aborts the whole update.
                val color = Color.parseColor(bean.color);
                ForegroundColorSpan(color).apply {
                    builder.setSpan(this, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                };
            }
            text = builder;
        }

        typeTv.text = text;
    }
}

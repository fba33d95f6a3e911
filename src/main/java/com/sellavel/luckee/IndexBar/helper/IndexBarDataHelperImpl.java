/*
 * Prepares a list for an index bar. convert fills in missing pinyin, fillInexTag derives each
 * index letter from it, and sortSourceDatas runs both before sorting. getSortedIndexDatas then
 * gathers the distinct letters in list order.
 */
package com.sellavel.luckee.IndexBar.helper;

import com.sellavel.luckee.IndexBar.bean.BaseIndexPinyinBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 按拼音排序、填充索引字母。
 * 拼音由数据自己给出（setBaseIndexPinyin）；没有给出的，用 getTarget() 里的英文字母作拼音，
 * 其他字符记为 "#"。索引字母是拼音首字母的大写，不是 A-Z 的归到 "#"，排在最后。
 */
public class IndexBarDataHelperImpl implements IIndexBarDataHelper {

    @Override
    public IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            String pinyin = bean.getBaseIndexPinyin();
            // Pinyin that is already set is kept; only null or empty values are built from
            // getTarget.
            if (pinyin == null || pinyin.length() == 0) {
                StringBuilder sb = new StringBuilder();
                String target = bean.getTarget();
                if (target != null) {
                    for (char c : target.toCharArray()) {
                        // Example: target "Tom张" gives "Tom#", lowercased to "tom#"; a null target
                        // gives "".
                        sb.append(c < 128 && Character.isLetter(c) ? c : '#');
                    }
                }
                // Locale.ENGLISH keeps lowercasing the same on any device locale.
                bean.setBaseIndexPinyin(sb.toString().toLowerCase(Locale.ENGLISH));
            }
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return this;
        }
        // Order matters: the comparator reads tag and pinyin, and these two calls make both
        // non-null for every item.
        convert(datas);
        fillInexTag(datas);
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean l, BaseIndexPinyinBean r) {
                // Different letters: "#" goes last and the rest sort alphabetically, e.g. "B",
                // "Z", "#". With the same letter, including two "#", the full pinyin decides.
                if (!l.getBaseIndexTag().equals(r.getBaseIndexTag())) {
                    if ("#".equals(l.getBaseIndexTag())) {
                        return 1;
                    } else if ("#".equals(r.getBaseIndexTag())) {
                        return -1;
                    }
                    return l.getBaseIndexTag().compareTo(r.getBaseIndexTag());
                }
                return l.getBaseIndexPinyin().compareTo(r.getBaseIndexPinyin());
            }
        });
        return this;
    }

    @Override
    public IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> sourceDatas) {
        if (sourceDatas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : sourceDatas) {
            String pinyin = bean.getBaseIndexPinyin();
            // Example: "zhang" gives "Z", while "1a" gives "1", which fails the A-Z check and
            // becomes "#".
            String tag = pinyin == null || pinyin.length() == 0 ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.ENGLISH);
            if (!tag.matches("[A-Z]")) {
                tag = "#";
            }
            bean.setBaseIndexTag(tag);
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexDatas) {
        if (sourceDatas == null || indexDatas == null) {
            return this;
        }
        // Entries already in indexDatas are kept and not repeated; on a sorted list this gives the
        // letters in order with "#" last.
        for (BaseIndexPinyinBean bean : sourceDatas) {
            String tag = bean.getBaseIndexTag();
            if (!indexDatas.contains(tag)) {
                indexDatas.add(tag);
            }
        }
        return this;
    }
}

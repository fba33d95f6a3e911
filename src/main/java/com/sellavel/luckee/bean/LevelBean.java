/*
 * Describes the user's level page: name and avatar, the current level and experience figures, the
 * privileges of this level, tips, and sharing details. Level and experience values arrive as
 * integer strings and need parsing before any arithmetic. TipsBean declares no fields, so its
 * entries carry no readable data here and only the size of the tips list is usable.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 我的等级
 */
public class LevelBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String username;
        private String head_img;
        /**
         * 当前等级，整数字符串
         */
        private String leve;
        /**
         * 当前经验值和本级上限，整数字符串
         */
        private String grow_val;
        /**
         * Upper bound of experience for the current level, read with grow_val: "30" against "100"
         * means the user is 30% of the way through this level.
         */
        private String grow_end;
        /**
         * 升到下一级还需要的经验值
         */
        private String grow_xyao;
        /**
         * 当前等级的特权
         */
        private List<RightsBean> rights;
        private List<TipsBean> tips;
        /**
         * Title, link and picture used when the level page is shared; all three are passed through
         * as text.
         */
        private String shar_url;
        private String shar_title;
        private String shar_pic;

        public String getUsername() {
            return username;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getLeve() {
            return leve;
        }

        public String getGrow_val() {
            return grow_val;
        }

        public String getGrow_end() {
            return grow_end;
        }

        public String getGrow_xyao() {
            return grow_xyao;
        }

        public List<RightsBean> getRights() {
            return rights;
        }

        public List<TipsBean> getTips() {
            return tips;
        }

        public String getShar_url() {
            return shar_url;
        }

        public String getShar_title() {
            return shar_title;
        }

        public String getShar_pic() {
            return shar_pic;
        }

        public static class RightsBean {
            private String pic;
            private String title;

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * 等级说明，调用方不读字段
         */
        public static class TipsBean {
        }
    }
}

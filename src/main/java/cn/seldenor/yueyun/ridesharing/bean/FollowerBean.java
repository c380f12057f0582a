/*
 * Response holder whose data carries an int more and a list of ConcernsBean entries, each a flat
 * set of profile fields. The outer bean, DataBean and ConcernsBean all implement Serializable, but
 * Java serialization of the whole tree also needs the List object passed to setConcerns to be
 * serializable, as ArrayList is. None of them declares a serialVersionUID, so adding or renaming a
 * field changes the computed one and older serialized copies stop reading back.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;
import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class FollowerBean extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Primitive, so it reads 0 when never set and an explicit 0 can't be told apart from an
         * unset value.
         */
        private int more;
        private List<ConcernsBean> concerns;

        public int getMore() {
            return more;
        }

        public void setMore(int more) {
            this.more = more;
        }

        public List<ConcernsBean> getConcerns() {
            return concerns;
        }

        /**
         * Stores the given list reference without copying, so later changes to that list show
         * through getConcerns; a null argument is kept as null.
         */
        public void setConcerns(List<ConcernsBean> concerns) {
            this.concerns = concerns;
        }

        public static class ConcernsBean implements Serializable {
            private int user_id;
            private String avatar;
            private String nickname;
            private int gender;
            private String decade;
            private String profession;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public String getDecade() {
                return decade;
            }

            public void setDecade(String decade) {
                this.decade = decade;
            }

            public String getProfession() {
                return profession;
            }

            public void setProfession(String profession) {
                this.profession = profession;
            }
        }
    }
}

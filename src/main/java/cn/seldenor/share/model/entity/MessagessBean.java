/*
 * Maps the shared-car message list response, with the messages under data.messages. Each
 * MessagesBean is one message with its content, image URL, time and read flag.
 */
package cn.seldenor.share.model.entity;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/** 共享汽车消息 (message/messageListByShared) */
public class MessagessBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MessagesBean> messages;

        public List<MessagesBean> getMessages() {
            return messages;
        }

        public static class MessagesBean {
            private int id;
            private String content;
            /**
             * created_at is a long, not a formatted String.
             */
            private long created_at;
            private String imgurl;
            private int is_readed;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public long getCreated_at() {
                return created_at;
            }

            public String getImgurl() {
                return imgurl;
            }

            public int getIs_readed() {
                return is_readed;
            }

            /**
             * This is the only setter, so a caller can flip the read flag locally after marking a
             * message read, without refetching the list.
             */
            public void setIs_readed(int is_readed) {
                this.is_readed = is_readed;
            }
        }
    }
}

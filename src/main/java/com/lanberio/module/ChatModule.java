/*
 * Keeps an in-memory chat history: upateAllMsg appends each batch to one list capped at
 * chatMsgCountLimit, evicting the oldest entries first, and also sorts the batch by role code into
 * four per-role lists that are never trimmed. Getters return the live lists, not copies, so
 * callers see later updates and the effect of clear(). The refresh interval is only clamped,
 * stored and returned here.
 */
package com.lanberio.module;

import com.lanberio.bean.ChatBean;

import java.util.ArrayList;
import java.util.Iterator;

public class ChatModule {
    //默认缓存的聊天消息最大条数
    private static final int DEFAULT_CHAT_MSG_MAX_COUNT_LIMIT = 1000;
    //表示默认最小的聊天消息刷新间隔
    private static final int DEFAULT_CHAT_MSG_MIN_REFRESH_TIME = 300;

    //所有聊天消息
    private ArrayList<ChatBean> allChatMsg;
    //老师 聊天消息
    private ArrayList<ChatBean> allTeacherChatMsg;
    //助教聊天消息
    private ArrayList<ChatBean> allAssistantrChatMsg;
    //巡课聊天消息
    private ArrayList<ChatBean> allSUPERVISOR_1ChatMsg;
    //巡课1 聊天消息
    private ArrayList<ChatBean> allSUPERVISOR_2ChatMsg;

    private int chatMsgCountLimit = DEFAULT_CHAT_MSG_MAX_COUNT_LIMIT;
    //用于配置消息刷新时间
    private long chatMsgFreshTime = -1;

    public ChatModule() {
        allChatMsg = new ArrayList<>();
        allTeacherChatMsg = new ArrayList<>();
        allAssistantrChatMsg = new ArrayList<>();
        allSUPERVISOR_1ChatMsg = new ArrayList<>();
        allSUPERVISOR_2ChatMsg = new ArrayList<>();
    }

    /**
     * 返回所有聊天的消息
     *
     * @return
     */
    public ArrayList<ChatBean> getAllChatMsg() {
        return allChatMsg;
    }

    /**
     * 返回最聊天消息是刷新频率
     *
     * @return
     */
    public long getChatMsgFreshTime() {
        return chatMsgFreshTime;
    }

    /**
     * 设置聊天消息刷新时长，不小于默认最小值
     *
     * @param chatMsgFreshTime
     */
    public void setChatMsgFreshTime(long chatMsgFreshTime) {
        this.chatMsgFreshTime = chatMsgFreshTime < DEFAULT_CHAT_MSG_MIN_REFRESH_TIME ? DEFAULT_CHAT_MSG_MIN_REFRESH_TIME : chatMsgFreshTime;
    }

    /**
     * 获取老师所有聊天的消息
     *
     * @return
     */
    public ArrayList<ChatBean> getAllTeacherChatMsg() {
        return allTeacherChatMsg;
    }

    /**
     * 获取助教所有聊天的消息
     *
     * @return
     */
    public ArrayList<ChatBean> getAllAssistantrChatMsg() {
        return allAssistantrChatMsg;
    }

    /**
     * 设置聊天消息历史缓存数量最大值
     *
     * @param count
     */
    public void setChatMsgCountLimit(int count) {
        // Only the upper bound is enforced: 5000 becomes 1000, while 0 or a negative count is
        // stored as given.
        chatMsgCountLimit = count > DEFAULT_CHAT_MSG_MAX_COUNT_LIMIT ? DEFAULT_CHAT_MSG_MAX_COUNT_LIMIT : count;
    }

    /**
     * 更新存储所有的聊天消息
     *
     * @param list
     */
    public void upateAllMsg(ArrayList<ChatBean> list) {
        int addSize = list.size();
        int chatCount = allChatMsg.size();
        //剩余可保存的消息条数
        int residueSpaceSize = chatMsgCountLimit - allChatMsg.size();

        // Role sorting sees the whole batch, even when the trimming below keeps only part of it in
        // allChatMsg.
        updateTeacherAndAssistantrChatList(list);
        if (chatCount + addSize <= chatMsgCountLimit) {
            allChatMsg.addAll(list);
            return;
        }
        // A negative space means the limit was lowered below the stored count, so the oldest
        // entries are cut back to exactly the limit (limit 5 with 8 stored removes 3). Otherwise
        // the free slots are filled from the front of the batch, which also leaves the list
        // exactly full.
        if (residueSpaceSize < 0) {
            allChatMsg.subList(0, Math.min(-residueSpaceSize, chatCount)).clear();
            residueSpaceSize = 0;
        } else {
            allChatMsg.addAll(list.subList(0, residueSpaceSize));
        }
        //尚未保存的新消息条数，即需要删除的旧消息条数
        int deleteCount = addSize - residueSpaceSize;
        // A batch longer than the limit can evict at most the whole list: limit 5, 2 stored and 10
        // new gives deleteCount 7, capped to 5, and the list is emptied.
        if (deleteCount > chatMsgCountLimit) {
            //超出limit的消息无需保存
            deleteCount = chatMsgCountLimit;
        }

        //迭代器用于遍历和删除
        Iterator<ChatBean> iterator = allChatMsg.iterator();
        for (int i = 0; i < deleteCount && iterator.hasNext(); i++) {
            iterator.next();//必须先调用next()，否则remove会抛出异常
            iterator.remove();
        }
        // startIndex is the number of free slots, so the loop appends the batch's last startIndex
        // elements in order. Trace: limit 1000, 990 stored, 30 new: 10 are added, 20 oldest
        // removed, startIndex is 20, then list.get(10) to list.get(29) are appended, ending at
        // 1000 with the newest last.
        int startIndex = chatMsgCountLimit - allChatMsg.size();
        for (int i = allChatMsg.size(); i < chatMsgCountLimit; i++) {
            allChatMsg.add(list.get(addSize - startIndex));
            startIndex--;
        }
    }

    /**
     * 按角色分类保存老师、助教及巡课的聊天消息
     *
     * @param list
     */
    private void updateTeacherAndAssistantrChatList(ArrayList<ChatBean> list) {
        // Role 1 goes to the teacher list, 4 to the assistant list, 3 and 6 to the two SUPERVISOR
        // lists; other roles stay only in allChatMsg. The first null element ends the loop, so
        // later elements are not sorted, though upateAllMsg still stores them in allChatMsg.
        for (ChatBean chatBean : list) {
            if (chatBean == null) {
                return;
            }
            if (chatBean.getRole() == 1) {
                allTeacherChatMsg.add(chatBean);
            } else {
                if (chatBean.getRole() == 4) {
                    allAssistantrChatMsg.add(chatBean);
                } else if (chatBean.getRole() == 3) {
                    allSUPERVISOR_1ChatMsg.add(chatBean);
                } else if (chatBean.getRole() == 6) {
                    allSUPERVISOR_2ChatMsg.add(chatBean);
                }
            }
        }
    }

    public ArrayList<ChatBean> getAllSUPERVISOR_1ChatMsg() {
        return allSUPERVISOR_1ChatMsg;
    }

    public ArrayList<ChatBean> getAllSUPERVISOR_2ChatMsg() {
        return allSUPERVISOR_2ChatMsg;
    }

    public void clear() {
        allChatMsg.clear();
        allTeacherChatMsg.clear();
        allAssistantrChatMsg.clear();
        allSUPERVISOR_1ChatMsg.clear();
        allSUPERVISOR_2ChatMsg.clear();
    }
}

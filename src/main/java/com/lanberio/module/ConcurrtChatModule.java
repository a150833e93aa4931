/*
 * Keeps the same capped chat history with every collection held in a LinkedBlockingQueue, so
 * eviction polls the head (the oldest entry) and appends go to the tail. upateAllMsg first files
 * the batch into four per-role queues that are never trimmed, then adds it to allChatMsg so that
 * at most chatMsgCountLimit entries remain, newest last. Getters return the live queues.
 */
package com.lanberio.module;

import com.lanberio.bean.ChatBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class ConcurrtChatModule {
    //默认缓存的聊天消息最大条数
    private static final int DEFAULT_CHAT_MSG_MAX_COUNT_LIMIT = 1000;
    //表示默认最小的聊天消息刷新间隔
    private static final int DEFAULT_CHAT_MSG_MIN_REFRESH_TIME = 300;

    //所有聊天消息
    private LinkedBlockingQueue<ChatBean> allChatMsg;
    //老师 聊天消息
    private LinkedBlockingQueue<ChatBean> allTeacherChatMsg;
    //助教聊天消息
    private LinkedBlockingQueue<ChatBean> allAssistantrChatMsg;
    //巡课聊天消息
    private LinkedBlockingQueue<ChatBean> allSUPERVISOR_1ChatMsg;
    //巡课1 聊天消息
    private LinkedBlockingQueue<ChatBean> allSUPERVISOR_2ChatMsg;

    private int chatMsgCountLimit = DEFAULT_CHAT_MSG_MAX_COUNT_LIMIT;
    //用于配置消息刷新时间
    private long chatMsgFreshTime = -1;

    public ConcurrtChatModule() {
        allChatMsg = new LinkedBlockingQueue<>();
        allTeacherChatMsg = new LinkedBlockingQueue<>();
        allAssistantrChatMsg = new LinkedBlockingQueue<>();
        allSUPERVISOR_1ChatMsg = new LinkedBlockingQueue<>();
        allSUPERVISOR_2ChatMsg = new LinkedBlockingQueue<>();
    }

    /**
     * 返回所有聊天的消息
     *
     * @return
     */
    public LinkedBlockingQueue<ChatBean> getAllChatMsg() {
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
    public LinkedBlockingQueue<ChatBean> getAllTeacherChatMsg() {
        return allTeacherChatMsg;
    }

    /**
     * 获取助教所有聊天的消息
     *
     * @return
     */
    public LinkedBlockingQueue<ChatBean> getAllAssistantrChatMsg() {
        return allAssistantrChatMsg;
    }

    /**
     * 设置聊天消息历史缓存数量最大值
     *
     * @param count
     */
    public void setChatMsgCountLimit(int count) {
        // Only values above 1000 are capped; smaller ones, including 0 or negative, are stored
        // unchanged.
        chatMsgCountLimit = count > DEFAULT_CHAT_MSG_MAX_COUNT_LIMIT ? DEFAULT_CHAT_MSG_MAX_COUNT_LIMIT : count;
    }

    /**
     * 添加所有聊天消息
     *
     * @param list
     */
    private void addAllMsg(List<ChatBean> list) {
        // LinkedBlockingQueue rejects null elements, so a null in the batch makes this addAll
        // throw NullPointerException, after the role queues have already been filled.
        allChatMsg.addAll(list);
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
        // Role queues receive the whole batch before allChatMsg is trimmed; the first null element
        // stops that sorting.
        updateTeacherAndAssistantrChatList(list);
        if (chatCount + addSize <= chatMsgCountLimit) {
            addAllMsg(list);
            return;
        }
        // The limit was lowered below the stored count: polling -residueSpaceSize times leaves
        // exactly chatMsgCountLimit entries (limit 5 with 8 stored polls 3). Otherwise the free
        // slots are filled from the front of the batch.
        if (residueSpaceSize < 0) {
            for (int i = 0; i < -residueSpaceSize; i++) {
                allChatMsg.poll();
            }
            residueSpaceSize = 0;
        } else {
            addAllMsg(list.subList(0, residueSpaceSize));
        }
        //需要删除的旧消息条数
        int deleteCount = addSize - residueSpaceSize;
        // Capped so a batch larger than the limit empties the queue at most: limit 5, 2 stored and
        // 10 new gives 7, cut to 5.
        if (deleteCount > chatMsgCountLimit) {
            //超出limit的消息无需保存
            deleteCount = chatMsgCountLimit;
        }
        // poll returns null on an empty queue, so surplus iterations change nothing.
        for (int i = 0; i < deleteCount; i++) {
            //移除队首最旧的消息
            allChatMsg.poll();
        }
        // startIndex equals the free slots, and the loop appends list elements from index addSize
        // - startIndex to the end. Trace: limit 1000, 990 stored, 30 new: 10 added, 20 polled,
        // startIndex 20, then list.get(10) through list.get(29).
        int startIndex = chatMsgCountLimit - allChatMsg.size();

        // An exception here, such as a null element rejected by add, is printed and the remaining
        // elements are skipped, leaving the queue below the limit.
        try {
            for (int i = allChatMsg.size(); i < chatMsgCountLimit; i++) {
                allChatMsg.add(list.get(addSize - startIndex));
                startIndex--;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按角色分类保存老师、助教及巡课的聊天消息
     *
     * @param list
     */
    private void updateTeacherAndAssistantrChatList(ArrayList<ChatBean> list) {
        for (ChatBean chatBean : list) {
            if (chatBean == null) {
                return;
            }
            // Role 1 goes to the teacher queue, 4 to the assistant queue, 3 and 6 to the two
            // SUPERVISOR queues; other roles are kept only in allChatMsg.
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

    public LinkedBlockingQueue<ChatBean> getAllSUPERVISOR_1ChatMsg() {
        return allSUPERVISOR_1ChatMsg;
    }

    public LinkedBlockingQueue<ChatBean> getAllSUPERVISOR_2ChatMsg() {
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

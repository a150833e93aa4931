package service.push.listener;

import java.util.Set;

/**
 * 推送别名/标签 set/del操作监听器
 *
 */
public interface ITagAliasOperatorListener {

    /**
     * theAlias: The alias you set.
     */
    void onAliasOperatorResult(boolean isSuccess, String alias);

    /**
     * theTags: The value is all tags you set when you call the function setTags(set<String>).
     */
    void onTagOperatorResult(boolean isSuccess, Set<String> theTags);

    /**
     * Description: theTags: Will return some tags just you set to remove.
     * If you remove some tag which is not exist, it will also be included in theTags.
     */
    void onTagRemoveResult(boolean isSuccess, Set<String> theTags);

    /**
     * Description: theAddedTags: Will return the tags you set append to your tag before.
     * If some tag which is appended is already exist, it will also be included in theAddedTags.
     */
    void onTagAddResult(boolean isSuccess, Set<String> theAddedTags);

}

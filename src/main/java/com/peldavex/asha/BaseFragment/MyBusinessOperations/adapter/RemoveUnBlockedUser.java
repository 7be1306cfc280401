package com.peldavex.asha.BaseFragment.MyBusinessOperations.adapter;

/**
 * Callback the blocked-user adapter invokes, with the removed index, when its list becomes empty.
 */
public interface RemoveUnBlockedUser {
    void removeUnbolockedUser(int pos);
}

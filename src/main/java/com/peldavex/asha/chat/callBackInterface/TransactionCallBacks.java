/*
 * Callbacks through which chat screens receive money actions; TransactionBottomSheet calls only
 * sendOrRequestMoney, passing the amount, the transaction type and the card and receiver ids.
 */
package com.peldavex.asha.chat.callBackInterface;

import com.twilio.conversations.Message;

public interface TransactionCallBacks {
   
    void sendOrRequestedMoney(String money, String type);
 void showRequestedMoneyBottomSheet(String reqMoney, String requesterName, Message element, int position,
            String messageBody);
    
    void sendOrRequestMoney(String amt,String transType,String defaultReceivePmId,String money_receiverId);
}

// Stands in for the platform's IMessageCenterService: one method for each call the helper makes.
package kd.bos.workflow.message.api;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.workflow.api.MessageRequestInfo;
import kd.bos.workflow.engine.msg.MessageServiceConfig;
import kd.bos.workflow.engine.msg.info.ITaskMsg;
import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.bos.workflow.engine.msg.info.TaskEntityInfo;
import kd.bos.workflow.engine.task.BatchOperateResult;
import kd.bos.workflow.engine.task.MessageCenterParams;
import kd.bos.workflow.engine.task.TaskInfo;
import kd.bos.workflow.engine.task.operation.CirculateOperationParam;
import kd.bos.workflow.engine.task.operation.CompleteOperationParam;
import kd.bos.workflow.engine.task.operation.DeleteOperationParam;
import kd.bos.workflow.engine.task.operation.TransferOperationParam;
import kd.bos.workflow.engine.task.operation.UpdateParticipantParam;

public interface IMessageCenterService {
    TaskInfo createBizTask(TaskEntityInfo taskEntityInfo);

    BatchOperateResult completeBizTask(CompleteOperationParam completeOperationParam);

    BatchOperateResult deleteBizTask(DeleteOperationParam deleteOperationParam);

    BatchOperateResult transferBizTask(TransferOperationParam transferOperationParam);

    BatchOperateResult updateParticipant(UpdateParticipantParam updateParticipantParam);

    BatchOperateResult circulateBizTask(CirculateOperationParam circulateOperationParam);

    SmsUsingQuantities getSmsUsingQuantitySummary();

    Map<String, Object> createTask(TaskEntityInfo taskEntityInfo);

    Map<String, Object> batchComplateTasks(List<Long> taskIds, Long userId, ILocaleString opinion, Map<String, Object> variables);

    Map<String, Object> updateTaskParticipant(Long taskId, List<Long> participant);

    Map<String, Object> batchDeleteTasks(List<Long> taskIds);

    Map<String, Object> batchSendMessages(List<MessageInfo> messageInfos);

    long sendMessage(MessageInfo messageInfo);

    List<Map<String, Object>> getMsgCenterCardOptions(String uid);

    long getUnReadMessageCount(String uid);

    List<Map<String, Object>> getUnReadMessage(String uid, int topCount);

    List<String> getMessageTemplateByFilters(String type, String channel, String scene, String entityNumber);

    List<ILocaleString> getMessageTemplateLocaleByFilters(String type, String channel, String scene, String entityNumber);

    String getChannelsOfMsgType(String type);

    Map<String, Object> retractMessage(Long messageId);

    void updateBadgeCount(List<Long> userIds);

    Map<String, Object> deleteMessage(List<Object> msgIds);

    List<Map<String, Object>> getMessageByFilter(String userId, String entityNumber, String tags, String msgType, boolean unread, int top);

    void setMsgReadState(List<Object> msgIds);

    List<Map<String, Object>> getToHandleTasksMessage(Long userId, Integer topCount);

    Long getTaskCountByType(String uid, String type);

    void resendMessageByIds(List<Long> channelMsgIds);

    void resendMessageByMsgInfos(List<MessageInfo> messageInfos);

    Map<String, Object> updateChannelData(Map<String, Object> channelParam);

    void setMsgReadState(Long channelMsgId, List<Long> userIds);

    Map<String, Object> getMessageReadState(Long channelMsgId);

    Map<String, Object> sendNoticeMessageByLoginUser(Long msgUserId);

    Map<String, Object> builMessageUrl(String formId, String mobFormId, Long billId, Map<String, Object> param);

    void setMessagePopup(Long billId, List<Long> id, boolean popup);

    void clearMsgPersonalTopIdsCache(Long userId);

    List<Map<String, Object>> getUnreadActivityMessageByAppNum(Long userId, String... appNum);

    void updateToDoMsgContent(MessageServiceConfig config, ITaskMsg taskMsg);

    void updateToDoMsgContent(MessageServiceConfig config, MessageInfo messageInfo);

    List<Map<String, Object>> getMessageData(MessageRequestInfo messageRequestInfo);

    Map<String, Object> getMessageById(List<Long> messageInfoIds);

    void updateWxqyPublicAuthorizeData(String appResult);

    Long getNoCodeFlowMessageCount(String userId, String state);

    Map<String, Object> getEnableChannel();

    Map<String, Object> getMessageDatas(String messageType, MessageCenterParams messageCenterParams);

    Long getMessageDatasCount(String messageType, MessageCenterParams messageCenterParams);

    Map<String, Object> getToHandleTasks(MessageCenterParams messageCenterParams);

    Long getToHandleTaskCount(MessageCenterParams messageCenterParams);

    Map<String, Object> getTransferTasks(String taskType, MessageCenterParams messageCenterParams);

    Long getTransferTaskCount(String taskType, MessageCenterParams messageCenterParams);

    Map<String, Object> getDelegateTasks(String taskType, MessageCenterParams messageCenterParams);

    Long getDelegateTaskCount(String taskType, MessageCenterParams messageCenterParams);

    Map<String, Object> getHandledTasks(MessageCenterParams messageCenterParams);

    Long getHandledTaskCount(MessageCenterParams messageCenterParams);

    Map<String, Object> getToApplyProcess(MessageCenterParams messageCenterParams);

    Long getToApplyProcessCount(MessageCenterParams messageCenterParams);

    Map<String, Object> getApplyedProcess(MessageCenterParams messageCenterParams);

    Long getApplyedProcessCount(MessageCenterParams messageCenterParams);

    List<Map<String, Object>> getTaskAndMessageCategory();

    List<Map<String, Object>> getUserFilterSchemes(String type);

    List<Map<String, String>> getTaskAndMessageFields(String messageType);

    List<Map<String, Object>> getMsgCenterCardOptions(String uid, List<String> itemKeys);

    List<Map<String, Object>> getMsgCenterCardType(String uid);
}

/*
 * Static facade over the message-center service. Almost every method looks up
 * IMessageCenterService through ServiceFactory and forwards its arguments and the service's result
 * unchanged, covering business tasks, to-do and handled lists, sending and recalling messages,
 * read state, templates, channels and message-center cards. The two send methods are the
 * exception: they first size the outgoing messages with fillMessageSizeMetrics, and only when a
 * limit is exceeded do they wrap the send in an ObserveRecord, so the metric spans the actual
 * call. A few API methods log their arguments before forwarding, and the no-code-flow helpers fix
 * request fields first. The logger is the only shared state.
 */
package kd.bos.servicehelper.workflow;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.government.observe.ObserveRecord;
import kd.bos.government.observe.ObserveReporter;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.script.annotations.KSMethod;
import kd.bos.script.annotations.KSObject;
import kd.bos.service.ServiceFactory;
import kd.bos.workflow.api.MessageRequestInfo;
import kd.bos.workflow.engine.msg.MessageServiceConfig;
import kd.bos.workflow.engine.msg.info.ITaskMsg;
import kd.bos.workflow.engine.msg.info.MessageAttachment;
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
import kd.bos.workflow.message.api.IMessageCenterService;
import kd.bos.workflow.message.api.SmsUsingQuantities;
import kd.sdk.annotation.SdkService;

/**
 * Every member is static except circulateBizTask, so callers use the class directly without
 * creating an instance.
 */
@KSObject
@SdkService(name = "消息中心服务")
public class MessageCenterServiceHelper {
    /**
     * Used by the logging API methods and by fillMessageSizeMetrics, which reports caught
     * exceptions through it as warnings.
     */
    private static Log logger = LogFactory.getLog(MessageCenterServiceHelper.class);

    /**
     * The service is looked up again on every call and never cached in a field, so each helper
     * uses whatever implementation ServiceFactory returns at call time.
     */
    private static IMessageCenterService getMessageService() {
        return ServiceFactory.getService(IMessageCenterService.class);
    }

    /**
     * 	
     * <b>SDK</b>
     * 外部单据可以提交移动任务待办
     * @param taskEntityInfo 任务信息
     */
    @KSMethod
    public static TaskInfo createBizTask(TaskEntityInfo taskEntityInfo) {
        // The TaskInfo comes straight from the service; this layer neither validates
        // taskEntityInfo nor fills in defaults.
        IMessageCenterService messageService = getMessageService();
        return messageService.createBizTask(taskEntityInfo);
    }

    /**
     * 	
     * <b>SDK</b>
     * 外部单据处理了任务，可以把对应的<b>待办</b>任务完成
     * @param completeOperationParam
     */
    @KSMethod
    public static BatchOperateResult completeBizTask(CompleteOperationParam completeOperationParam) {
        // The BatchOperateResult is passed back unchanged, so callers check success there; nothing
        // here throws on partial failure.
        IMessageCenterService messageService = getMessageService();
        return messageService.completeBizTask(completeOperationParam);
    }

    /**
     * <b>SDK</b>
     * 外部单据可以根据提供的参数，删除任务。
     * 如果提供appId和billId，会删除待办、已办。
     * 如果提供TaskId和taskType是办结，会删除待办。如果taskType是抄送，会删除抄送。
     *
     * @param deleteOperationParam
     */
    public static BatchOperateResult deleteBizTask(DeleteOperationParam deleteOperationParam) {
        // Which records are removed (to-do and handled by appId and billId, or one kind by taskId
        // and taskType) is decided by the service; this method only passes the parameter object
        // along.
        IMessageCenterService messageService = getMessageService();
        return messageService.deleteBizTask(deleteOperationParam);
    }
    
    /**
     * 	
     * <b>SDK</b>
     * 外部单据可以通过taskId，把对应任务转交给其他用户处理
     * @param transferOperationParam
     */
    @KSMethod
    public static BatchOperateResult transferBizTask(TransferOperationParam transferOperationParam) {
        // The new handler is carried inside transferOperationParam; the result is the service's
        // batch result, returned as is.
        IMessageCenterService messageService = getMessageService();
        return messageService.transferBizTask(transferOperationParam);
    }
    
    /**
     * <b>SDK</b>
     * <b>开放接口，更新待办任务的参与者</b>
     * @param updateParticipantParam 参数对象
     * @return 批量操作结果
     */
    @KSMethod
    public static BatchOperateResult updateParticipant(UpdateParticipantParam updateParticipantParam) {
        // Unlike updateTaskParticipant further down, this takes a parameter object and returns a
        // BatchOperateResult rather than a map.
        IMessageCenterService messageService = getMessageService();
        return messageService.updateParticipant(updateParticipantParam);
    }

    /**
     * 根据传入的消息或任务可以抄送给其他用户
     * @param circulateOperationParam
     */
    @KSMethod
    public BatchOperateResult circulateBizTask(CirculateOperationParam circulateOperationParam) {
        // It is an instance method, but it reads no instance state and uses the same static lookup
        // as the others.
        IMessageCenterService messageService = getMessageService();
        return messageService.circulateBizTask(circulateOperationParam);
    }

    /**
     * 获取当前租户短信使用量统计信息
     */
    @KSMethod
    public static SmsUsingQuantities getSmsUsingQuantitySummary() {
        // The usage figures are computed by the service for the current tenant; no argument
        // selects a tenant here.
        IMessageCenterService messageService = getMessageService();
        return messageService.getSmsUsingQuantitySummary();
    }

    /**
     * 	
     * <b>API</b>
     * <p>
     * 根据参数提交待办任务
     * 
     * @param taskEntityInfo
     * @return IDTO useful data:taskId,copyTaskIds[]
     */
    @KSMethod
    public static Map<String, Object> createTask(TaskEntityInfo taskEntityInfo) {
        // The returned map is built by the service; this layer adds no keys and does not check
        // that taskId is present.
        IMessageCenterService messageService = getMessageService();
        return messageService.createTask(taskEntityInfo);
    }
    
    /**
     * 	
     * <b>API</b>
     * <p>
     * 根据ID批量办结待办
     * 
     * @param taskIds  任务ID组
     * @param userId 操作用户
     * @param opinion 办结意见
     * @param variables 办结参数
     * @return IDTO useful data:result
     */
    @KSMethod
    public static Map<String, Object> batchComplateTasks(List<Long> taskIds, Long userId, ILocaleString opinion, Map<String, Object> variables) {
        // The arguments go into one info line before the call, so a batch completion can be traced
        // in the log even when the service call fails. For taskIds [1, 2] and userId 7 the line
        // begins "batchComplateTasks-[1, 2]-7-", followed by the opinion and variables text.
        logger.info(String.format("batchComplateTasks-%s-%s-%s-%s",taskIds.toString(),userId,opinion,variables));
    	IMessageCenterService messageService = getMessageService();
        return messageService.batchComplateTasks(taskIds, userId, opinion, variables);
    }
    
    /**
     * 	
     * <b>API</b>
     * <p>
     * 修改任务办理人
     * 
     * @param taskId 任务ID
     * @param participant 参与者ID组
     * @return IDTO useful data:result
     */
    @KSMethod
    public static Map<String, Object> updateTaskParticipant(Long taskId, List<Long> participant) {
        // Logged before the change is made; taskId 5 with participant [8, 9] gives
        // "updateTaskParticipant-5-[8, 9]".
        logger.info(String.format("updateTaskParticipant-%s-%s",taskId, participant.toString()));
    	IMessageCenterService messageService = getMessageService();
        return messageService.updateTaskParticipant(taskId, participant);
    }
    
    /**
     * 	
     * <b>API</b>
     * <p>
     * 根据任务ID组批量删除任务
     * 
     * @param taskIds 任务ID组
     * @return IDTO useful data:result
     */
    @KSMethod
    public static Map<String, Object> batchDeleteTasks(List<Long> taskIds) {
        // The ids are logged under the prefix ApiBatchDeleteTasks, then forwarded unchanged for
        // deletion.
        logger.info(String.format("ApiBatchDeleteTasks-%s",taskIds));
    	IMessageCenterService messageService = getMessageService();
        return messageService.batchDeleteTasks(taskIds);
    }

    /**
     * 计算消息大小指标
     * @param messageInfos 消息列表
     * @param metricsLabels 指标数据的容器
     * @return true 表示消息大小超过阈值，需要上报指标；false 表示未超过阈值或计算出错，无需上报
     */
    private static boolean fillMessageSizeMetrics(List<MessageInfo> messageInfos, Map<String, String> metricsLabels) {
        // Starts as false, so every early exit, including a null or empty list, means no metric is
        // reported.
        boolean isRecord = false; // 默认为 false，不需要监控
        try {
            // For a null or empty list, metricsLabels is left untouched and the caller sends
            // without observation.
            if (messageInfos == null || messageInfos.isEmpty()) {
                return isRecord;
            }

            // 统计消息总大小和消息数量
            long totalAttachSize = 0L;
            // Attachment bytes and content characters are summed separately because each has its
            // own limit below, and both sums cover the whole batch, not single messages.
            long totalMsgSize = 0L;

            // Every message adds to the same two totals, so several moderate messages together can
            // cross a limit that none of them crosses alone.
            for (MessageInfo messageInfo : messageInfos) {
                // 1. 统计附件总大小
                MessageAttachment attachment = messageInfo.getAttachment();
                if (attachment != null) {
                    // Null attachments, null lists and null byte arrays are skipped; each array
                    // adds its length in bytes.
                    List<byte[]> attachmentList = attachment.getAttachments();
                    if (attachmentList != null) {
                        for (byte[] data : attachmentList) {
                            if (data != null) {
                                totalAttachSize += data.length;
                            }
                        }
                    }
                }

                // 2. 统计消息内容总大小
                ILocaleString messageContent = messageInfo.getMessageContent();
                // When localized content exists, the text of every locale is counted, so a message
                // with Chinese and English versions of 100 characters each adds 200. The plain
                // content is used only when no localized content exists, so the same message is
                // never counted twice.
                if (messageContent != null) {
                    // 遍历多语言字符串的所有值
                    for (String localeVal : messageContent.values()) {
                        if (localeVal != null) {
                            // String.length counts UTF-16 characters, not encoded bytes, so this
                            // total is a character count.
                            totalMsgSize += localeVal.length();
                        }
                    }
                } else {
                    String content = messageInfo.getContent();
                    if (content != null) {
                        totalMsgSize += content.length();
                    }
                }
            }

            // 设置指标数据
            metricsLabels.put("msgCount", String.valueOf(messageInfos.size()));

            // 判断是否超过阈值，如果超过，需要上报
            if (totalAttachSize > 3 * 1024 * 1024) {
                // The limit is 3 * 1024 * 1024 = 3145728 bytes over all attachments. Two messages
                // with 2 MB attachments each give 4194304, which exceeds it and puts attachSize
                // into the labels.
                metricsLabels.put("attachSize", String.valueOf(totalAttachSize));
                isRecord = true;
            }
            // The limit is 500 * 1024 = 512000 characters. Either limit alone sets isRecord, both
            // labels can appear together, and msgCount is present whenever the loop finishes.
            if (totalMsgSize > 500 * 1024) {
                metricsLabels.put("messageSize", String.valueOf(totalMsgSize));
                isRecord = true;
            }
        } catch (Exception e) {
            // Any exception, for example from a null element in the list, becomes a warning and a
            // false result, so measuring never stops a send. Labels already written stay in the
            // map, but the caller ignores them because it reads them only when the result is true.
            logger.warn(e);
            isRecord = false; // 发生异常时，设置为 false
        }
        return isRecord;
    }

    /**
     * 	
     * <b>API</b>
     * <p>
     * 根据消息，批量发消息
     *
     * @param messageInfos 消息内容
     * @return IDTO useful data:messageId,channelMessageId
     */
    @KSMethod
    public static Map<String, Object> batchSendMessages(List<MessageInfo> messageInfos) {
        // A capacity of 4 holds the three labels at most: msgCount, attachSize and messageSize.
        Map<String, String> metricsLabels = new HashMap<>(4); // 指标数据的容器
        // The same list is measured and then sent, so the metric describes exactly the batch that
        // goes out.
        boolean isRecord = fillMessageSizeMetrics(messageInfos, metricsLabels); // 计算消息大小指标

        // Only oversized batches are observed; normal sends never call ObserveReporter. Both
        // branches make the identical service call, so the return value does not depend on
        // monitoring. When monitoring runs, try-with-resources opens the record at the current
        // time and closes it whether the send returns or throws.
        if (isRecord) {
            // 上报指标
            try (ObserveRecord apmObserveRecord = ObserveReporter.startRecord(
                    "wftask", //服务类型
                    "wfmsg", //主题
                    "wf_message_send", //指标
                    new Date(), //开始时间
                    metricsLabels// 指标数据
            )) {
                // 执行被监听的方法
                return getMessageService().batchSendMessages(messageInfos);
            }
        } else {
            // 不需要上报指标
            return getMessageService().batchSendMessages(messageInfos);
        }
    }

    /**
     * 	
     * <b>API</b>
     * <p>
     * 根据消息，发消息
     *
     * @deprecated 此方法建议改用批量提交的方式
     * @param messageInfo 消息内容
     * @return long 渠道消息ID
     */
    @Deprecated
    @KSMethod
    public static long sendMessage(MessageInfo messageInfo) {
        // This is the same sizing as batchSendMessages, applied to a one-element list.
        Map<String, String> metricsLabels = new HashMap<>(4);
        // If messageInfo is null, the singleton list holds null, the size loop throws, the catch
        // returns false, and the null is still passed unmeasured to the service.
        boolean isRecord = fillMessageSizeMetrics(Collections.singletonList(messageInfo), metricsLabels);
        // The record starts before sendMessage and is closed when it returns or throws, so the
        // observed span is the single send.
        if (isRecord) {
            // 上报指标
            try (ObserveRecord apmObserveRecord = ObserveReporter.startRecord(
                    "wftask", //服务类型
                    "wfmsg", //主题
                    "wf_message_send", //指标
                    new Date(), //开始时间
                    metricsLabels// 指标数据
            )) {
                // 执行被监听的方法
                return getMessageService().sendMessage(messageInfo);
            }
        } else {
            // Messages under both limits take this path, with no observation overhead.
            return getMessageService().sendMessage(messageInfo);
        }
    }

    /**
     * 获取消息中心的消息卡片选项
     * @param uid 用户id
     */
    @KSMethod
    public static List<Map<String, Object>> getMsgCenterCardOptions(String uid) {
        IMessageCenterService messageService = getMessageService();
        // For the overload that filters by item keys, see getMsgCenterCardOptions(String, List) at
        // the end of the class.
        return messageService.getMsgCenterCardOptions(uid);
    }

    /**
     * 获取当前用户的未读消息数量
     * @param uid
     */
    @KSMethod
    public static long getUnReadMessageCount(String uid) {
        IMessageCenterService messageService = getMessageService();
        // The count comes from the service for the given uid; no default user is filled in here
        // when uid is null.
        return messageService.getUnReadMessageCount(uid);
    }

    /**
     * 	
     * <b>API</b>
     * <p>
     * 根据用户信息获取未读消息
     *
     * @param uid   用户ID
     * @param topCount  条数
     * @return List MsgInfo
     */
    @KSMethod
    public static List<Map<String, Object>> getUnReadMessage(String uid, int topCount) {
        IMessageCenterService messageService = getMessageService();
        // topCount is forwarded without a range check, so limits on zero or negative values are
        // left to the service.
        return messageService.getUnReadMessage(uid, topCount);
    }

    /**
     * 	
     * <b>API</b>
     * <p>
     * 根据过滤条件获取消息模板
     *
     * @param type   消息分类
     * @param channel  消息渠道
     * @return List<String>
     */
    @KSMethod
    public static List<String> getMessageTemplateByFilters(String type, String channel, String scene, String entityNumber) {
        IMessageCenterService messageService = getMessageService();
        // All four filters go to the service unchanged; a null filter is not replaced here.
        return messageService.getMessageTemplateByFilters(type, channel, scene, entityNumber);
    }

    /**
     * 	
     * <b>API</b>
     * <p>
     * 根据过滤条件获取消息模板（多语言）
     *
     * @param type   消息分类
     * @param channel  消息渠道
     * @return List<ILocaleString>
     */
    @KSMethod
    public static List<ILocaleString> getMessageTemplateLocaleByFilters(String type, String channel, String scene, String entityNumber) {
        IMessageCenterService messageService = getMessageService();
        // This has the same filters as getMessageTemplateByFilters, but it returns the templates
        // as ILocaleString so every language is available.
        return messageService.getMessageTemplateLocaleByFilters(type, channel, scene, entityNumber);
    }

    /**
     * 	
     * <b>API</b>
     * <p>
     * 根据传入的消息类型获取当前租户支持的渠道
     *
     * @param type   消息分类
     * @return String
     */
    @KSMethod
    public static String getChannelsOfMsgType(String type) {
        IMessageCenterService messageService = getMessageService();
        // The service answers for the current tenant; this method adds no caching.
        return messageService.getChannelsOfMsgType(type);
    }

    /**
     * 	
     * <b>API</b>
     * <p>
     * 根据消息Id撤回发送的消息
     *
     * @param messageId
     */
    @KSMethod
    public static Map<String, Object> retractMessage(Long messageId) {
        IMessageCenterService messageService = getMessageService();
        // The result map comes from the service and is not interpreted here, so callers check it
        // for the retraction outcome.
        return messageService.retractMessage(messageId);
    }

    /**
     * 	
     * <b>API</b>
     * <p>
     * 根据传入的人员ID更新应用图标上的未读数
     *
     * @param userIds
     */
    @KSMethod
    public static void updateBadgeCount(List<Long> userIds) {
        IMessageCenterService messageService = getMessageService();
        // This call returns nothing, so a failure shows up only as an exception from the service.
        messageService.updateBadgeCount(userIds);
    }

    /**
     * 	
     * <b>API</b>
     * <p>
     * 根据待删除的消息Id删除已发送的数据
     *
     * @param msgIds
     */
    @KSMethod
    public static Map<String, Object> deleteMessage(List<Object> msgIds) {
        IMessageCenterService messageService = getMessageService();
        // The ids are typed as Object and forwarded without conversion.
        return messageService.deleteMessage(msgIds);
    }

    /**
     * 	
     * <b>API</b>
     * <p>
     * 根据消息过滤条件获取消息数据（搜索所有状态的消息）
     *
     * @param userId 用户id
     * @param entityNumber 消息所属业务对象
     * @param tags  消息标签 0：待办 1：已办
     * @param msgType 消息类型
     * @param unread 是否只查询未读
     * @param top 获取条数
     * @return List<Map<String, Object>> 消息数据
     */
    @KSMethod
    public static List<Map<String, Object>> getMessageByFilter(String userId, String entityNumber, String tags, String msgType, boolean unread, int top) {
        IMessageCenterService messageService = getMessageService();
        // The unread flag and the top limit are passed through as given, and tags is a string code
        // that the service parses.
        return messageService.getMessageByFilter(userId, entityNumber, tags, msgType, unread, top);
    }

    /**
     * 	
     * <b>API</b>
     * <p>
     * 修改消息阅读状态为已读
     *
     * @param msgIds 要修改的消息id ，为空时将当前用户所有未读修改为已读
     */
    @KSMethod
    public static void setMsgReadState(List<Object> msgIds) {
        IMessageCenterService messageService = getMessageService();
        // When the list is empty, the service marks all of the current user's messages as read, so
        // an empty list is not a no-op.
        messageService.setMsgReadState(msgIds);
    }

    /**
     * 根据传入人员获取待办消息
     *
     * @param userId   用户ID
     * @param topCount 条数
     */
    @KSMethod
    public static List<Map<String, Object>> getToHandleTasksMessage(Long userId, Integer topCount) {
        IMessageCenterService messageService = getMessageService();
        // This differs from getToHandleTasks, which takes MessageCenterParams for paging; here
        // only a user and a count are given.
        return messageService.getToHandleTasksMessage(userId, topCount);
    }

    /**
     * 	
     * <b>API</b>
     * <p>
     * 获取用户的待办任务数量
     *
     * @param uid  用户Id
     * @param type 任务所属业务对象
     */
    @KSMethod
    public static Long getTohandleTaskCountByType(String uid, String type) {
        IMessageCenterService messageService = getMessageService();
        // The call goes to the service's getTaskCountByType with uid and type unchanged.
        return messageService.getTaskCountByType(uid, type);
    }

    /**
     * 	
     * <b>API</b>
     * <p>
     * 重发消息,根据渠道消息ID进行重发消息ID.
     *
     * @param channelMsgIds
     */
    @KSMethod
    public static void resendMessageByIds(List<Long> channelMsgIds) {
        IMessageCenterService messageService = getMessageService();
        // Messages are identified by channel message id; to send again from content instead, use
        // resendMessageByMsgInfos.
        messageService.resendMessageByIds(channelMsgIds);
    }

    /**
     * 	
     * <b>API</b>
     * <p>
     * 重发消息,根据消息内容重新发送消息
     *
     * @param messageInfos
     */
    @KSMethod
    public static void resendMessageByMsgInfos(List<MessageInfo> messageInfos) {
        IMessageCenterService messageService = getMessageService();
        // Unlike the send methods, this path does no size measuring and opens no ObserveRecord.
        messageService.resendMessageByMsgInfos(messageInfos);
    }

    /**
     * 根据渠道类型和渠道ID更新渠道内容
     *
     * @param channelParam
     */
    @KSMethod
    public static Map<String, Object> updateChannelData(Map<String, Object> channelParam) {
        IMessageCenterService messageService = getMessageService();
        // The service reads the channel type and id from channelParam; this layer does not check
        // the map.
        return messageService.updateChannelData(channelParam);

    }

    /**
     * 	
     * <b>API</b>
     * <p>
     * 根据消息ID批量设置用户的阅读状态
     *
     * @param channelMsgId 要修改的消息id
     * @param userIds      用户列表
     */
    @KSMethod
    public static void setMsgReadState(Long channelMsgId, List<Long> userIds) {
        IMessageCenterService messageService = getMessageService();
        // This overload marks one channel message as read for the listed users, whereas the list
        // overload above works on the caller's own messages.
        messageService.setMsgReadState(channelMsgId, userIds);
    }

    /**
     * 	
     * <b>API</b>
     * <p>
     * 获取阅读消息人员明细
     *
     * @param channelMsgId
     */
    @KSMethod
    public static Map<String, Object> getMessageReadState(Long channelMsgId) {
        IMessageCenterService messageService = getMessageService();
        // This returns the read details for one channel message, the counterpart to
        // setMsgReadState(Long, List).
        return messageService.getMessageReadState(channelMsgId);
    }

    /**
     * <b>API</b>
     * <p>
     * 发送系统管理员的通知消息（默认的通知消息，所以只做单个接收。）
     *
     * @param msgUserId 要推送的消息人员
     */
    @KSMethod
    public static Map<String, Object> sendNoticeMessageByLoginUser(Long msgUserId) {
        IMessageCenterService messageService = getMessageService();
        // A single recipient is the only input; the notice content is chosen by the service.
        return messageService.sendNoticeMessageByLoginUser(msgUserId);
    }

    /**
     * <b>API</b>
     * <p>
     * 构建跳转URL
     *
     * @param formId：pc端表单ID
     * @param mobFormId：mob端表单ID
     * @param billId：单据ID
     * @param param：其他参数，可能有：billId,entityId,entryId
     */
    public static Map<String, Object> builMessageUrl(String formId, String mobFormId, Long billId, Map<String, Object> param) {
        IMessageCenterService messageService = getMessageService();
        // All four arguments, including the optional keys in param, are forwarded as given; the
        // URL is built by the service.
        return messageService.builMessageUrl(formId, mobFormId, billId, param);
    }

    /**
     * 设置批量弹窗状态
     *
     * @param billId 消息ID
     * @param id 用户ID列表
     * @param popup 弹窗状态
     */
    public static void setMessagePopup(Long billId,List<Long> id, boolean popup){
        IMessageCenterService messageService = getMessageService();
        // One popup state is applied to every user in the list for the given id.
        messageService.setMessagePopup(billId,id,popup);
    }

    /**
     * 清理置顶的消息记录缓存
     * @param userId
     */
    public static void clearMsgPersonalTopIdsCache(Long userId){
        IMessageCenterService messageService = getMessageService();
        // The cache is cleared only for the one user passed in.
        messageService.clearMsgPersonalTopIdsCache(userId);
    }

    /**
     * 通过应用编号获取未读的活动通知消息
     * @param userId 用户ID
     * @param appNum 应用编号,可传多个
     */
    public static List<Map<String,Object>> getUnreadActivityMessageByAppNum(Long userId, String... appNum) {
        IMessageCenterService messageService = getMessageService();
        // appNum is a varargs array; a call with no app numbers passes an empty array, not null.
        return messageService.getUnreadActivityMessageByAppNum(userId,appNum);
    }

    /**
     * 更新待办消息内容
     * @param config 参数
     * @param taskMsg TaskMsg
     */
    @KSMethod
    public static void updateToDoMsgContent(MessageServiceConfig config, ITaskMsg taskMsg) {
        IMessageCenterService messageService = getMessageService();
        // This overload takes an ITaskMsg; the one below takes a MessageInfo. Which one runs
        // depends on the argument's static type.
        messageService.updateToDoMsgContent(config,taskMsg);
    }

    /**
     * 更新待办消息内容
     * @param config 参数
     * @param messageInfo MsgInfo
     */
    @KSMethod
    public static void updateToDoMsgContent(MessageServiceConfig config, MessageInfo messageInfo) {
        IMessageCenterService messageService = getMessageService();
        // This takes the same config as the ITaskMsg overload, but the content comes from a plain
        // MessageInfo.
        messageService.updateToDoMsgContent(config,messageInfo);
    }

    /**
     * 	
     * <b>SDK</b> 
     * 根据消息过滤条件获取消息数据
     * @param messageRequestInfo
     */
	@KSMethod
	public static List<Map<String, Object>> getMessageData(MessageRequestInfo messageRequestInfo) {
		IMessageCenterService messageService = getMessageService();
		// messageRequestInfo is forwarded untouched, unlike getNoCodeFlowMessageData, which
		// changes it first.
		return messageService.getMessageData(messageRequestInfo);
	}

    /**
     * 	
     * <b>SDK</b>
     * 根据消息ID获取消息数据明细
     * @param messageInfoIds 消息ID列表
     */
	@KSMethod
	public static Map<String, Object> getMessageById(List<Long> messageInfoIds) {
		IMessageCenterService messageService = getMessageService();
		// The details of all ids come back in one map from a single service call.
		return messageService.getMessageById(messageInfoIds);
	}
	
	/**
	 * 更新企业微信精简授权数据
	 * @param appResult
	 */
	@KSMethod
	public static void updateWxqyPublicAuthorizeData(String appResult) {
		IMessageCenterService messageService = getMessageService();
		// appResult is passed as a raw string, without parsing here.
		messageService.updateWxqyPublicAuthorizeData(appResult);
	}

    /**
     * <b>API</b>
     * <p>
     * 根据消息过滤条件获取无代码流程消息数据（来源固定为NoCodeFlow，不限未读）
     * @param messageRequestInfo
     */
    @KSMethod
    public static List<Map<String, Object>> getNoCodeFlowMessageData(MessageRequestInfo messageRequestInfo) {
        IMessageCenterService messageService = getMessageService();
        // This sets the source on the caller's own object, so any source the caller had set is
        // lost, and the change is still visible after return.
        messageRequestInfo.setSource("NoCodeFlow");
        // unread is forced to false, so read and unread messages are both returned whatever the
        // caller asked for.
        messageRequestInfo.setUnread(false);
        // It shares the service's getMessageData with the SDK method above; only the two fields
        // set here differ.
        return messageService.getMessageData(messageRequestInfo);
    }

    /**
     * 	
     * <b>API</b>
     * <p>
     * 获取无代码流程消息数量
     *
     * @param userId  消息接收用户
     * @return 数量
     */
    @KSMethod
    public static Long getNoCodeFlowMessageCount(String userId) {
        IMessageCenterService messageService = getMessageService();
        // A null second argument asks the service for all no-code-flow messages, not only unread
        // ones.
        return messageService.getNoCodeFlowMessageCount(userId, null);
    }

    /**
     * 	
     * <b>API</b>
     * <p>
     * 获取无代码流程未读消息数量
     *
     * @param userId 消息接收用户
     * @return 数量
     */
    @KSMethod
    public static Long getNoCodeFlowUnReadMessageCount(String userId) {
        IMessageCenterService messageService = getMessageService();
        // The same service call with "unread" as the second argument narrows the count to unread
        // messages.
        return messageService.getNoCodeFlowMessageCount(userId, "unread");
    }

    /**
     * 获取的当前租户启用的渠道
     * 返回的Map内容样例：{"sms":"1","zyzf":"1","qywx":"1","mail":"1","msgcenter":"0"}
     */
    public static Map<String, Object> getEnableChannel() {
        IMessageCenterService messageService = getMessageService();
        // The map holds one flag per channel key, as in the sample above, and is returned as
        // built.
        return messageService.getEnableChannel();
    }

    /**
     * 根据条件查询待办、已办、通知消息
     * @param messageType 自建类型（Todo：待办，Done：已办，Notice：通知）
     * @param messageCenterParams
     */
    @KSMethod
    public static Map<String,Object> getMessageDatas(String messageType, MessageCenterParams messageCenterParams) {
        IMessageCenterService messageService = getMessageService();
        return messageService.getMessageDatas(messageType, messageCenterParams);
    }

    /**
     * 获取消息卡片数量
     * @param messageType 消息类型
     * @param messageCenterParams
     */
    @KSMethod
    public static Long getMessageDatasCount(String messageType, MessageCenterParams messageCenterParams) {
        IMessageCenterService messageService = getMessageService();
        // This is the count counterpart of getMessageDatas; pass the same type and params so the
        // count matches the listed data.
        return messageService.getMessageDatasCount(messageType, messageCenterParams);
    }

    /**
     * 分页获取待办数据
     * @param messageCenterParams
     */
    @KSMethod
    public static Map<String, Object> getToHandleTasks(MessageCenterParams messageCenterParams) {
        IMessageCenterService messageService = getMessageService();
        // Paging settings travel inside messageCenterParams; getToHandleTaskCount gives the total
        // for the same params.
        return messageService.getToHandleTasks(messageCenterParams);
    }

    /**
     * 获取待办任务列表数量
     * @param messageCenterParams
     */
    @KSMethod
    public static Long getToHandleTaskCount(MessageCenterParams messageCenterParams) {
        IMessageCenterService messageService = getMessageService();
        // This is a separate service call from getToHandleTasks, so the count and the page are two
        // queries.
        return messageService.getToHandleTaskCount(messageCenterParams);
    }

    /**
     * 获取转交的待办任务数据
     * @param taskType
     * @param messageCenterParams
     */
    @KSMethod
    public static Map<String, Object> getTransferTasks(String taskType, MessageCenterParams messageCenterParams) {
        IMessageCenterService messageService = getMessageService();
        // taskType is forwarded to narrow which transferred tasks are returned.
        return messageService.getTransferTasks(taskType, messageCenterParams);
    }

    /**
     * 获取转交的待办任务数量
     * @param taskType
     * @param messageCenterParams
     */
    @KSMethod
    public static Long getTransferTaskCount(String taskType, MessageCenterParams messageCenterParams) {
        IMessageCenterService messageService = getMessageService();
        // This pairs with getTransferTasks; the same taskType and params describe the same set.
        return messageService.getTransferTaskCount(taskType, messageCenterParams);
    }

    /**
     * 获取委托待办任务数据
     * @param taskType
     * @param messageCenterParams
     */
    @KSMethod
    public static Map<String, Object> getDelegateTasks(String taskType, MessageCenterParams messageCenterParams) {
        IMessageCenterService messageService = getMessageService();
        // Delegated tasks are fetched like transferred ones: type plus params, forwarded
        // unchanged.
        return messageService.getDelegateTasks(taskType, messageCenterParams);
    }

    /**
     * 获取委托待办任务数量
     * @param taskType
     * @param messageCenterParams
     */
    @KSMethod
    public static Long getDelegateTaskCount(String taskType, MessageCenterParams messageCenterParams) {
        IMessageCenterService messageService = getMessageService();
        // This is the count for getDelegateTasks under the same taskType and params.
        return messageService.getDelegateTaskCount(taskType, messageCenterParams);
    }

    /**
     * 分页获取已办数据
     * @param messageCenterParams
     */
    @KSMethod
    public static Map<String, Object> getHandledTasks(MessageCenterParams messageCenterParams) {
        IMessageCenterService messageService = getMessageService();
        // This is the handled-list counterpart of getToHandleTasks, taking the same params type.
        return messageService.getHandledTasks(messageCenterParams);
    }

    /**
     * 获取已办任务列表数量
     * @param messageCenterParams
     */
    @KSMethod
    public static Long getHandledTaskCount(MessageCenterParams messageCenterParams) {
        IMessageCenterService messageService = getMessageService();
        // This pairs with getHandledTasks for paging totals.
        return messageService.getHandledTaskCount(messageCenterParams);
    }

    /**
     * 所有参与的流程
     * @param messageCenterParams
     */
    @KSMethod
    public static Map<String, Object> getToApplyProcess(MessageCenterParams messageCenterParams) {
        IMessageCenterService messageService = getMessageService();
        // It returns the processes the user took part in; filters and paging come from
        // messageCenterParams.
        return messageService.getToApplyProcess(messageCenterParams);
    }

    /**
     * 所有参与的流程数量
     * @param messageCenterParams
     */
    @KSMethod
    public static Long getToApplyProcessCount(MessageCenterParams messageCenterParams) {
        IMessageCenterService messageService = getMessageService();
        // This is the total for getToApplyProcess under the same params.
        return messageService.getToApplyProcessCount(messageCenterParams);
    }

    /**
     * 我申请或创建的流程数据
     * @param messageCenterParams
     */
    @KSMethod
    public static Map<String, Object> getApplyedProcess(MessageCenterParams messageCenterParams) {
        IMessageCenterService messageService = getMessageService();
        // This covers processes the user applied for or created, while getToApplyProcess covers
        // participation.
        return messageService.getApplyedProcess(messageCenterParams);
    }

    /**
     * 我申请或创建的流程数量
     * @param messageCenterParams
     */
    @KSMethod
    public static Long getApplyedProcessCount(MessageCenterParams messageCenterParams) {
        IMessageCenterService messageService = getMessageService();
        // This pairs with getApplyedProcess for paging totals.
        return messageService.getApplyedProcessCount(messageCenterParams);
    }

    /**
     * 获取消息分类
     */
    @KSMethod
    public static List<Map<String, Object>> getTaskAndMessageCategory() {
        IMessageCenterService messageService = getMessageService();
        // It takes no arguments, so the categories depend only on the service's context.
        return messageService.getTaskAndMessageCategory();
    }

    /**
     * 获取筛选方案
     * @param type 表单标识
     */
    @KSMethod
    public static List<Map<String, Object>> getUserFilterSchemes(String type) {
        IMessageCenterService messageService = getMessageService();
        // type is the form key whose saved filter schemes are returned for the user.
        return messageService.getUserFilterSchemes(type);
    }

    /**
     * 获取全部字段信息
     * @param messageType 表单标识
     */
    @KSMethod
    public static List<Map<String, String>> getTaskAndMessageFields(String messageType) {
        IMessageCenterService messageService = getMessageService();
        // The field list is returned as string maps, one map per field.
        return messageService.getTaskAndMessageFields(messageType);
    }

    /**
     * 获取我的首页选项数据
     * @param uid
     * @param itemKeys
     */
    @KSMethod
    public static List<Map<String, Object>> getMsgCenterCardOptions(String uid,List<String> itemKeys) {
        IMessageCenterService messageService = getMessageService();
        // Compared with the single-argument getMsgCenterCardOptions, this overload also passes the
        // item keys to select options.
        return messageService.getMsgCenterCardOptions(uid,itemKeys);
    }

    /**
     * 获取用户已添加数据
     * @param uid
     */
    @KSMethod
    public static List<Map<String, Object>> getMsgCenterCardType(String uid) {
        IMessageCenterService messageService = getMessageService();
        // It returns the card types the user has already added, which complements the option lists
        // above.
        return messageService.getMsgCenterCardType(uid);
    }
}

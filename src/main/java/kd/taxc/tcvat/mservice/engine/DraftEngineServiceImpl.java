/*
 * Generates a VAT working-paper draft for one organisation on request, taking a JSON DraftRequest
 * and returning a JSON EngineResponse. generate first works out the tax period and the taxpayer
 * type. It then takes a distributed lock from createReentrantLock, so only one run per
 * organisation, period and taxpayer type proceeds at a time. Under the lock it runs a chain of
 * checks, and any one of them can end the call early with a message. Only when all of them pass
 * does the EngineHandler for that taxpayer type validate and execute the engine model.
 */
package kd.taxc.tcvat.mservice.engine;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.exception.KDBizException;
import kd.bos.license.api.LicenseCheckResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.login.actions.SerializationUtils;
import kd.taxc.bdtaxr.common.onekeygenerate.EngineHandler;
import kd.taxc.bdtaxr.common.onekeygenerate.EngineHandlerFactory;
import kd.taxc.bdtaxr.common.taxdeclare.engine.EngineModel;
import kd.taxc.bdtaxr.common.tctb.common.util.OrgUtils;
import kd.taxc.bdtaxr.common.tctb.helper.LicenseCheckServiceHelper;
import kd.taxc.bdtaxr.common.util.date.DateUtils;
import kd.taxc.bdtaxr.common.util.param.SystemParamUtil;
import kd.taxc.bdtaxr.common.vo.DraftRequest;
import kd.taxc.bdtaxr.common.vo.EngineResponse;
import kd.taxc.tcvat.business.service.TaxDeclareHelper;
import kd.taxc.tcvat.business.service.draft.PeriodService;
import kd.taxc.tcvat.business.service.draft.TcvatDraftService;
import kd.taxc.tcvat.mservice.api.EngineService;

public class DraftEngineServiceImpl implements EngineService {
    private static Log LOGGER = LogFactory.getLog(DraftEngineServiceImpl.class);

    private TcvatDraftService draftService = new TcvatDraftService();

    @Override
    public String generate(String request) {
        // The organisation id and execution time taken from the request drive the period lookup
        // and every later step.
        DraftRequest engineRequest = SerializationUtils.fromJsonString(request, DraftRequest.class);

        Map<String, Object> paramMap = new HashMap<>();
        // The response starts as a failure and success is set only after the handler runs, so
        // every early return below reports failure with its message. paramMap belongs to the
        // response, so the period dates put into it next travel back on every path, failures
        // included.
        EngineResponse engineResponse = new EngineResponse(Boolean.FALSE, paramMap, null, null);

        Map<String, Date> initDateMap = PeriodService.preTaxPeriod(engineRequest.getOrgId(), engineRequest.getExecuteTime());
        Date startDate = initDateMap.get("startDate");
        // The end date passes through getLastDateOfMonth2 before use. That adjusted value, not the
        // raw endDate from preTaxPeriod, is what the response, the lock key and every later lookup
        // see.
        Date endDate = DateUtils.getLastDateOfMonth2(initDateMap.get("endDate"));
        paramMap.put("skssqq",startDate);
        paramMap.put("skssqz", endDate);

        Map<String, Object> taxPayerTypeMap = TaxDeclareHelper.getTaxPayerType(engineRequest.getOrgId(), startDate, endDate);
        // Null when no registration covers the period; the "orgmsg" check below then answers.
        String taxpayertype = (String) taxPayerTypeMap.get("taxpayertype");
        LOGGER.info("draftTaxPayerTypeMap" + SerializationUtils.toJsonString(taxPayerTypeMap));

        // The lock is taken before any check, so a second request with the same key gets the busy
        // message instead of running the checks alongside the first. Example key for org 1001 with
        // type zzsybnsr: zzsdraftcreatelock-1001-<start>-<end>-zzsybnsr. With a null type,
        // String.format writes null into the key.
        DLock reentrant = createReentrantLock(engineRequest,startDate,endDate,taxpayertype);
        // Acquisition sits outside the try, so a failed wait returns without reaching the finally
        // and never unlocks a lock it does not hold.
        boolean zzsdraftcreatelock = reentrant.tryLock(1000L);
        if (!zzsdraftcreatelock) {
            engineResponse.setMessage(ResManager.loadKDString("已有任务在执行生成此底稿","DraftEngineServiceImpl_3", "taxc-tcvat-mservice", new Object[0]));
            return SerializationUtils.toJsonString(engineResponse);
        }

        try {
            // The checks run in a fixed order and the first failure wins: license, organisation
            // verification, zero-declaration setting, taxpayer-type message, template lookup, then
            // checkAlreadyExistsDraft.
            LicenseCheckResult result = LicenseCheckServiceHelper.checkTxftPerformGroup("tcdrs");
            if (!result.getHasLicense()) {
                engineResponse.setMessage(result.getMsg());
                return SerializationUtils.toJsonString(engineResponse);
            }

            String verifyMsg = TaxDeclareHelper.verify(engineRequest.getOrgId());
            if (null != verifyMsg) {
                engineResponse.setMessage(verifyMsg);
                return SerializationUtils.toJsonString(engineResponse);
            }

            // Long.parseLong throws NumberFormatException for a non-numeric organisation id. That
            // is not a KDBizException, so it leaves the method, though the finally still releases
            // the lock.
            boolean zerodeclare = SystemParamUtil.getZeroDeclareParameter("tcvat", "zerodeclare", Long.parseLong(engineRequest.getOrgId()));
            if (zerodeclare) {
                String orgname = OrgUtils.getOrgNameById(engineRequest.getOrgId());
                engineResponse.setMessage(String.format(ResManager.loadKDString("“%s”为核定零申报组织，不支持编制申报底稿。", "DraftEngineServiceImpl_1", "taxc-tcvat-mservice", new Object[0]), orgname));
                return SerializationUtils.toJsonString(engineResponse);
            }

            // A taxpayertypemsg blocks the run only for these three taxpayer types; for any other
            // type the message is ignored and the flow continues.
            if (("zzsybnsr".equals(taxpayertype) || "zzsybnsr_yz_fzjg".equals(taxpayertype) || "zzsybnsr_hz_fzjg".equals(taxpayertype))
                    && null != taxPayerTypeMap.get("taxpayertypemsg")) {
                engineResponse.setMessage((String) taxPayerTypeMap.get("taxpayertypemsg"));
                return SerializationUtils.toJsonString(engineResponse);
            }

            Map<String, Object> cache = TaxDeclareHelper.getTemplateType("draft", engineRequest.getOrgId(),
                    DateUtils.format(startDate), DateUtils.format(endDate), "nssb");
            LOGGER.info("draftCache" + SerializationUtils.toJsonString(cache));
            if (null != cache.get("orgmsg")) {
                engineResponse.setMessage((String) cache.get("orgmsg"));
                return SerializationUtils.toJsonString(engineResponse);
            }

            // A non-blank message from checkAlreadyExistsDraft stops generation, and the full
            // response is logged before returning.
            String errMsg = draftService.checkAlreadyExistsDraft("nssb", engineRequest.getOrgId(), startDate, endDate);
            if (StringUtils.isNotBlank(errMsg)) {
                engineResponse.setMessage(errMsg);
                LOGGER.info("draftEngineResponse" + SerializationUtils.toJsonString(engineResponse));
                return SerializationUtils.toJsonString(engineResponse);
            }

            // The handler is chosen from the taxpayer type. validate runs before execute, and a
            // KDBizException from either becomes the response message below.
            EngineHandler handler = EngineHandlerFactory.createHandler(taxpayertype);
            EngineModel engineModel = TaxDeclareHelper.buildEngineModel(engineRequest.getOrgId(),
                    DateUtils.format(startDate), DateUtils.format(endDate), taxpayertype, null, "nssb");
            LOGGER.info("draftEngineModel" + SerializationUtils.toJsonString(engineModel));
            handler.validate(engineModel);
            handler.execute(engineModel);

            engineResponse.setSuccess(Boolean.TRUE);
            engineResponse.setMessage(ResManager.loadKDString("增值税底稿任务生成成功","DraftEngineServiceImpl_2", "taxc-tcvat-mservice", new Object[0]));
        } catch (KDBizException exception) {
            engineResponse.setSuccess(Boolean.FALSE);
            engineResponse.setMessage(exception.getMessage());
        } finally {
            // Runs on every exit after the lock was acquired, including the early returns inside
            // the try.
            reentrant.unlock();
        }

        return SerializationUtils.toJsonString(engineResponse);
    }

    public DLock createReentrantLock(DraftRequest engineRequest, Date startDate, Date endDate,String taxpayertype) {
        String lockKey = String.format("zzsdraftcreatelock-%s-%s-%s-%s", engineRequest.getOrgId(), DateUtils.format(startDate), DateUtils.format(endDate), taxpayertype);
        DLock reentrant = DLock.createReentrant(lockKey, "kd.taxc.tcvat.mservice.engine.DeclareEngineServiceImpl.createSBB");
        reentrant.fastMode();
        return reentrant;
    }

}

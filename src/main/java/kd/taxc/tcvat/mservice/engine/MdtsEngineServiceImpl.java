/*
 * Fetches MD&TS amounts for one organisation and period and returns them in a map keyed by type.
 * It resolves the taxpayer type for the period and builds a TcvatEngineModel with the given draft
 * purpose. It then hands the types and the model to ZlbService.fetchMdtsYtse and logs the elapsed
 * milliseconds.
 */
package kd.taxc.tcvat.mservice.engine;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.taxc.bdtaxr.common.util.date.DateUtils;
import kd.taxc.tcvat.business.service.TaxDeclareHelper;
import kd.taxc.tcvat.business.service.engine.TcvatEngineModel;
import kd.taxc.tcvat.business.service.zlb.ZlbService;

import org.apache.commons.lang3.ObjectUtils;

public class MdtsEngineServiceImpl {
  private static Log logger = LogFactory.getLog(MdtsEngineServiceImpl.class);
  
  /**
   * 从智联宝MD&TS测接口拉取API数据
   * @param mdType       API接口
   */
  public Map<String, BigDecimal> fetchMdtsYtse(String draftPurpose, String orgId, String startdate, String enddate, String[] mdType) throws Exception {
    long time = System.currentTimeMillis();
    Map<String, BigDecimal> result = new HashMap<>(16);
    // A null or empty type array returns an empty map without any lookups.
    if(mdType == null || mdType.length == 0){
      return result;
    }
    
    for(String type : mdType){
      if(ObjectUtils.anyNull(orgId, startdate, enddate, type)){
        result.put(type, BigDecimal.ZERO);
      }
    }
    // The date strings are parsed here for the taxpayer-type lookup, but buildEngineModel below
    // receives the same strings unparsed.
    Map<String, Object> taxPayerTypeMap = TaxDeclareHelper.getTaxPayerType(orgId,
        DateUtils.stringToDate2(startdate), DateUtils.stringToDate2(enddate));
    String taxpayertype = (String) taxPayerTypeMap.get("taxpayertype");
    TcvatEngineModel model = TaxDeclareHelper.buildEngineModel(orgId, startdate, enddate, taxpayertype,
        null, draftPurpose);
    
    result = ZlbService.fetchMdtsYtse(mdType, model);
  
    logger.info("MdtsEngineServiceImpl.fetchMdtsYtse耗时时间:" + (System.currentTimeMillis() - time));
    return result;
  }
 
}

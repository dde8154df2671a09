// Stand-in for the Huawei update SDK's ApkUpgradeInfo (library not served here).
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}

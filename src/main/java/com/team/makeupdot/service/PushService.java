package com.team.makeupdot.service;

import cn.jpush.android.service.JCommonService;

/**
 * @description: 极光后台通信服务
 */
public class PushService extends JCommonService {
}

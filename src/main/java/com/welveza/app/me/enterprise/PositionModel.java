package com.welveza.app.me.enterprise;

import com.welveza.app.enterprise.RecruimentModel;

/**
 * 企业自己发布的职位，字段与RecruimentModel相同
 */
public class PositionModel extends RecruimentModel {
}

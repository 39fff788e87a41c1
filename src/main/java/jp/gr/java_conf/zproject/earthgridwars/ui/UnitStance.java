package jp.gr.java_conf.zproject.earthgridwars.ui;

/**
 * バトルの戦闘時の有利不利情報です。
 */
enum UnitStance {
    /**
     * This means neither side gets an advantage in combat.
     */
    DEFAULT,    // 有利不利無し
    ATTACK,     // 攻撃有利
    DEFENSE,    // 防御有利
}

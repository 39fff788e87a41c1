/*
 * Four tab constants: STATUS, SHOP, SOLDIER, WEAPON, with ordinals 0 to 3.
 */
package jp.gr.java_conf.zproject.earthgridwars;

enum MainTab {
	STATUS, SHOP, SOLDIER, WEAPON
}

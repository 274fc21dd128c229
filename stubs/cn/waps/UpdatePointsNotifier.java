// Stand-in for the Waps ad service's points callback: the service is not to be had.
package cn.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int points);

	void getUpdatePointsFailed(String error);
}

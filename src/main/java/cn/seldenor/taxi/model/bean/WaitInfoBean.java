/*
 * Plain public-field holder that, unlike the sibling beans, does not extend BaseBean.
 */
package cn.seldenor.taxi.model.bean;

public class WaitInfoBean
{

	public DataBean data;
	public int status;
	public String time_usage;

	public static class DataBean
	{

		public int order_id;
		public int order_status;
		public int stroke_status;
		public String thank_fee;
	}
}

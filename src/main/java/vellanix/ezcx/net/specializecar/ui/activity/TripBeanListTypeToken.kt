/*
 * Gives Gson the full generic type List<TripBean>, so a JSON array is parsed into that list.
 */
package vellanix.ezcx.net.specializecar.ui.activity

import com.google.gson.reflect.TypeToken

import vellanix.ezcx.net.specializecar.bean.TripBean

class TripBeanListTypeToken: TypeToken<List<TripBean>>() {
}

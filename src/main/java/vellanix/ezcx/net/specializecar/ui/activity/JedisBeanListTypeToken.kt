/*
 * Gives Gson the full generic type List<JedisBean>, so a JSON array is parsed into that list.
 */
package vellanix.ezcx.net.specializecar.ui.activity

import com.google.gson.reflect.TypeToken

import vellanix.ezcx.net.apublic.model.entity.JedisBean

class JedisBeanListTypeToken: TypeToken<List<JedisBean>>() {
}

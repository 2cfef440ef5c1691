/*
 * One shared string map that JPushReceiver and JPushUtil.getData fill with the last opened
 * notification's id, title, content and extras.
 */
package com.quatatec.jpush

class JPushData {
    private val data = HashMap<String,String>()

    companion object{
        val instance :JPushData = JPushData()
    }
    fun put(key :String,value :String){
        data[key] = value
    }

    fun get(key: String):String?{
        return data[key]
    }

    fun remove(key: String):String?{
        return data.remove(key)
    }

    fun clear(){
        data.clear()
    }
}

/*
 * Acts as a zero-argument factory whose index picks what invoke() builds: a Mutex for 3, empty
 * MutableLiveData for 4 and 5, a Semaphore with 10 permits for 6, and a MutableStateFlow for every
 * other index. The companion holds one factory for each index from 0 to 8. Each call builds a new
 * object, so holders must keep the result to share it.
 */
package app.speedtest.scan

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import speedtest.state.TestingState
import state.ServerListState

class StateFlowFactory(
    val index: Int
): ()-> Any{

    /**
     * Only indexes 0, 1, 2 and 7 get their own initial value. Every other index, including 3 to 6
     * when called directly, gets an idle TestingState with an empty testType.
     */
    fun createStateFlow(): MutableStateFlow<*>{
        return when(index){
            0->{
               MutableStateFlow(0)
            }
            1->{
               MutableStateFlow(ServerListState.Loading)
            }
            2->{
                MutableStateFlow(0)
            }
            7->{
                MutableStateFlow(0.0)
            }
            else->{
               MutableStateFlow(TestingState(testType = "", testing = false))
            }
        }
    }
    /**
     * The result is typed Any, so callers must cast it to what their index builds, for example the
     * result of mutex() to Mutex.
     */
    override fun invoke(): Any {
        when(index){
            0->{
                return createStateFlow()
            }

            1->{
                return createStateFlow()
            }

            2->{
                return createStateFlow()
            }

            3 ->{
                return Mutex()
            }

            4->{
                return MutableLiveData<Any?>(null)
            }
            5->{
                return MutableLiveData<Any?>(null)
            }

            6->{
                return Semaphore(10)
            }

            7->{
                return  createStateFlow()
            }
            else->{
                return createStateFlow()
            }
        }
    }

    companion object{
        val progressFlow = StateFlowFactory(0)
        val serverListFlow = StateFlowFactory(1)
        val intFlow = StateFlowFactory(2)
        val mutex  = StateFlowFactory(3)
        val selectedServer = StateFlowFactory(4)
        val providerInfo = StateFlowFactory(5)
        val semaphore = StateFlowFactory(6)
        val speedFlow = StateFlowFactory(7)
        val testStateFlow = StateFlowFactory(8)
    }
}

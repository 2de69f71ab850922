// Stand-in for the human task service's interface.
package fr.gind.emac.humantask;

import fr.belmerix.gind.humantask.GJaxbGetTodoList;
import fr.belmerix.gind.humantask.GJaxbGetTodoListResponse;
import fr.belmerix.gind.humantask.GJaxbSubscribeTasksByUser;
import fr.belmerix.gind.humantask.GJaxbSubscribeTasksByUserResponse;
import fr.belmerix.gind.humantask.GJaxbUnSubscribeTasksByUser;
import fr.belmerix.gind.humantask.GJaxbUpdateTask;

public interface Humantask {

    GJaxbSubscribeTasksByUserResponse subscribeTasksByUser(GJaxbSubscribeTasksByUser parameters) throws Exception;

    void unSubscribeTasksByUser(GJaxbUnSubscribeTasksByUser parameters) throws Exception;

    void updateTask(GJaxbUpdateTask parameters) throws Exception;

    GJaxbGetTodoListResponse getTodoList(GJaxbGetTodoList parameters) throws Exception;
}

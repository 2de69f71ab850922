// Stand-in for the human task service's JAXB bean of a to-do list answer.
package fr.belmerix.gind.humantask;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "getTodoListResponse")
public class GJaxbGetTodoListResponse extends AbstractJaxbObject {

    protected TodoList todoList = null;

    public TodoList getTodoList() {
        return todoList;
    }

    public void setTodoList(TodoList todoList) {
        this.todoList = todoList;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class TodoList {

        protected List<GJaxbTask> task = null;

        public List<GJaxbTask> getTask() {
            if (task == null) {
                task = new ArrayList<>();
            }
            return task;
        }
    }
}

/*
 * Looks up the Interpreter bean in a Spring bean factory on the first getInterpreter call, then
 * passes that call and all later ones to a DefaultInterpreterFactory built around the bean. The
 * bean factory comes from the constructor and is replaced by setApplicationContext, which changes
 * the result only if it runs before the first lookup.
 */
package net.paoding.rose.jade.statement.interpreter.factory;

import net.paoding.rose.jade.statement.StatementMetaData;
import net.paoding.rose.jade.statement.interpreter.Interpreter;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class SpringInterpreterFactory implements InterpreterFactory, ApplicationContextAware {
    /**
     * volatile so that a thread passing the unsynchronized null test in getInterpreter sees a
     * fully built delegate published by another thread.
     */
    private volatile DefaultInterpreterFactory interpreterFactory;
    private ListableBeanFactory beanFactory;

    public SpringInterpreterFactory(ListableBeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        beanFactory = applicationContext;
    }

    @Override
    public Interpreter getInterpreter(StatementMetaData metaData) {
        if (interpreterFactory == null) {
            init();
        }
        return interpreterFactory.getInterpreter(metaData);
    }

    private void init() {
        synchronized (this) {
            // Checked again under the lock, so concurrent first calls build the delegate only
            // once.
            if (interpreterFactory == null) {
                // Spring's getBean by type throws when no single Interpreter bean is defined.
                Interpreter interpreter = beanFactory.getBean(Interpreter.class);
                interpreterFactory = new DefaultInterpreterFactory(interpreter);
            }
        }
    }
}

(ns solratra.launch
  (:gen-class)
  (:require [clojure.main :as main]))

(defn -main
  "Starts Clojure's command line with args: a REPL, -e FORM, a script, -m NS or -h."
  [& args]
  (apply main/main args))

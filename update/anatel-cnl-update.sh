#!/usr/bin/env bash
# usage: anatel-cnl-update.sh [localidades.csv [prefixos.csv [telein_prestadoras.csv]]]
. "$(dirname "$0")/load.sh"
load localidades "$1"
load prefixos "$2"
load telein_prestadoras "$3"

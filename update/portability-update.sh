#!/usr/bin/env bash
# usage: portability-update.sh [telein_portabilidade.csv]
. "$(dirname "$0")/load.sh"
load telein_portabilidade "$1"
